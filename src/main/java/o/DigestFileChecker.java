/*
 * Maps a string to a file in a cache directory, naming the file by the hex-encoded digest of the
 * string's bytes. fileExists reports whether that file is already there and creates it when it is
 * not, so the same string gives false on the first call and true once the file exists. The cache
 * directory is built once in the static initializer and also serves as the lock for these checks.
 */
package o;

import android.text.TextUtils;

import java.io.IOException;

public class DigestFileChecker {
    private static int counter = 1;
    private static long key;
    /**
     * Cache directory in the internal files location, with entries kept for at most 3 days.
     * fileExists locks on it.
     */
    public static final CacheDirectory store;
    private static int index;

    static {
        // initKey runs before unscramble because the decoding reads key.
        initKey();
        store = CacheDirectory.builder(unscramble(new char[]{}).intern()).cacheable(true).maxAgeDays(3).directoryProvider(CacheDirectory.INTERNAL_FILES).build();
        int i = counter + 75;
        index = i % 128;
        if (i % 2 != 0) {
            ((DigestFileChecker) null).superHashCode();
        }
    }

    static void initKey() {
        key = -4186864230494677901L;
    }

    /**
     * Creates an empty file for the given string. An IOException is printed and swallowed, so the
     * caller gets no sign that the file is missing.
     */
    private static void ensureFile(String file) {
        int i = counter + 7;
        index = i % 128;
        String name = digestName(file);
        try {
            FileUtils.touch(store.getFile(name));
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        int next = counter + 11;
        index = next % 128;
        if (next % 2 != 0) {
            ((DigestFileChecker) null).superHashCode();
        }
    }

    /**
     * The same input always gives the same name. getBytes uses the platform default charset.
     */
    private static String digestName(String s) {
        int i = index + 3;
        counter = i % 128;
        String hashAsHexEncodedString = HexEncoder.encode(DigestProvider.get().digest(s.getBytes()));
        if (i % 2 == 0) {
            int quotient = 4 / 0;
        }
        return hashAsHexEncodedString;
    }

    static boolean fileExists(String str) {
        // TextUtils.isEmpty is also true for null, so both null and an empty string return false
        // without touching the store.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Holding the store lock makes the check and the create one step for all callers of this
        // method.
        synchronized (store) {
            boolean exists = store.getFile(digestName(str)).exists();
            if (!exists) {
                ensureFile(str);
            }
            return exists;
        }
    }

    // Decodes the characters with the key, skipping the four leading seed characters.
    private static String unscramble(char[] chars) {
        int i = index + 87;
        counter = i % 128;
        char[] result = CharMixer.mix(key, chars);
        for (int pos = 4; pos < result.length; pos++) {
            // Each character from index 4 onward is XORed with the seed character at index pos % 4
            // and with (pos - 4) times the key, then cut to a char.
            result[pos] = (char) (int) (result[pos] ^ result[pos % 4] ^ (pos - 4) * key);
            int step = counter + 61;
            index = step % 128;
        }
        String str = new String(result, 4, result.length - 4);
        int last = counter + 3;
        index = last % 128;
        if (last % 2 != 0) {
            ((DigestFileChecker) null).superHashCode();
        }
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
