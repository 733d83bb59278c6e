/*
 * Resolves cache subdirectories for the app. getCacheDirectoryPath uses the external cache
 * directory when external storage is usable, falls back to the internal one, and creates the
 * subdirectory if it is absent. Subdirectory names and buildKey's suffix come from decode, which
 * runs pairs of ints through CharCipher.transform with a copy of decodeKey. buildKey joins the
 * secondary directory with the MD5 hex of a string to form a file path. The static flowCounter and
 * flowState are stepped by most methods, and their parity picks which decode call the directory
 * getters make.
 */
package o;

import android.os.Environment;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quavatro.ingkee.logger.IKLog;

import java.io.File;

import okio.ByteString;

public class CacheDirectories {
    private static int flowCounter = 1;
    private static int flowState;
    private static int[] decodeKey = {};

    /**
     * The parity of flowCounter + 57 picks one of two decode calls for the subdirectory name, and
     * the interned result is passed to getCacheDirectoryPath.
     */
    public static String getPrimaryDirectory() {
        int i = flowCounter + 57;
        flowState = i % 128;
        int i2 = i % 2;
        String cacheDirectoryPath = getCacheDirectoryPath((i2 == 0 ? decode(new int[]{}, 7 - (KeyEvent.getMaxKeyCode() >> 16)) : decode(new int[]{}, (KeyEvent.getMaxKeyCode() >> 75) * 25)).intern());
        return cacheDirectoryPath;
    }

    /**
     * Follows the same pattern as getPrimaryDirectory, with its own offset and decode arguments.
     */
    public static String getSecondaryDirectory() {
        int i = flowCounter + 73;
        flowState = i % 128;
        int i2 = i % 2;
        String cacheDirectoryPath = getCacheDirectoryPath((i2 == 0 ? decode(new int[]{}, 10 - View.MeasureSpec.getSize(0)) : decode(new int[]{}, 102 % View.MeasureSpec.getSize(1))).intern());
        return cacheDirectoryPath;
    }

    /**
     * Returns an absolute path. The result of mkdirs is not checked, so the path comes back even
     * when the directory could not be made, and a str that contains separators yields nested
     * directories.
     */
    public static String getCacheDirectoryPath(String str) {
        File cacheDir;
        // The char comparison is only a yes or no test: 18 means external storage is usable, and
        // only then is the external cache directory requested.
        if ((isExternalStorageUsable() ? (char) 18 : 'L') != 18) {
            cacheDir = null;
        } else {
            cacheDir = AppContextHolder.getContext().getExternalCacheDir();
        }
        // getExternalCacheDir can return null when external storage is not available, so the
        // internal cache directory is the fallback in that case too.
        if (cacheDir == null) {
            int i = flowCounter + 85;
            flowState = i % 128;
            int i2 = i % 2;
            cacheDir = AppContextHolder.getContext().getCacheDir();
        }
        File file = new File(cacheDir.getAbsolutePath() + File.separator + str);
        if (!file.exists()) {
            int i3 = flowState + 75;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns true when the storage state equals a decoded string, and otherwise only when
     * external storage is not removable; an exception while reading the state or the removability
     * is logged and gives false.
     */
    private static boolean isExternalStorageUsable() {
        boolean z = false;
        int i;
        try {
            i = !decode(new int[]{}, 7 - (ViewConfiguration.getScrollBarSize() >> 8)).intern().equals(Environment.getExternalStorageState()) ? 1 : 0;
        } catch (Exception e) {
            IKLog.d(decode(new int[]{}, 16 + (ViewConfiguration.getTapTimeout() >> 16)).intern() + e.getMessage());
            return false;
        }
        if (i != 0) {
            int i2 = flowState + 7;
            flowCounter = i2 % 128;
            int i3 = i2 % 2;
            boolean removable;
            try {
                removable = Environment.isExternalStorageRemovable();
            } catch (Exception e) {
                IKLog.d(decode(new int[]{}, 16 + (ViewConfiguration.getTapTimeout() >> 16)).intern() + e.getMessage());
                return false;
            }
            if (i3 == 0) {
                // throws NullPointerException on this path
                int length = ((Object[]) null).length;
            }
            if (!removable) {
                z = true;
            }
        } else {
            z = true;
        }
        int i6 = flowState + 55;
        flowCounter = i6 % 128;
        if ((i6 % 2 == 0 ? (char) 31 : '3') != '3') {
            // throws NullPointerException on this path
            ((CacheDirectories) null).superHashCode();
        }
        return z;
    }

    /**
     * The path is the secondary directory, a separator, the MD5 hex of str, then a decoded suffix;
     * for a null str, md5Hex returns null and StringBuilder appends the text null.
     */
    public static String buildKey(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(getSecondaryDirectory());
        sb.append(File.separator);
        sb.append(md5Hex(str));
        sb.append(decode(new int[]{}, 133 - PhoneNumberUtils.toaFromString("")).intern());
        String obj = sb.toString();
        int i = flowCounter + 111;
        flowState = i % 128;
        if (i % 2 != 0) {
            // throws ArithmeticException on this path
            int i1 = 91 / 0;
        }
        return obj;
    }

    /**
     * okio encodes str as UTF-8, hashes the 16 bytes with MD5 and hex-encodes them to 32 lowercase
     * digits.
     */
    public static String md5Hex(String str) {
        if (!(str == null)) {
            return ByteString.encodeUtf8(str).md5().hex();
        }
        int i = flowState + 3;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            // throws NullPointerException on this path
            int length = ((Object[]) null).length;
        }
        int i3 = flowState + 109;
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
        return null;
    }

    /**
     * Reads iArr two ints at a time, splitting each int into its high and low 16 bits. The four
     * resulting chars are transformed in place and stored at index i3 * 2, so the output holds two
     * chars per input int. Only the first i chars are returned. Each call works on its own copy of
     * decodeKey, so the static array is left as it is even if transform changes the copy.
     */
    private static String decode(int[] iArr, int i) {
        int i2 = flowCounter + 121;
        flowState = i2 % 128;
        int i10 = i2 % 2;
        char[] cArr = new char[4];
        char[] cArr2 = new char[(iArr.length << 1)];
        int[] iArr2 = (int[]) decodeKey.clone();
        int i4 = flowCounter + 43;
        flowState = i4 % 128;
        int i5 = i4 % 2;
        int i3 = 0;
        while (i3 < iArr.length) {
            cArr[0] = (char) (iArr[i3] >> 16);
            cArr[1] = (char) iArr[i3];
            int i6 = i3 + 1;
            cArr[2] = (char) (iArr[i6] >> 16);
            cArr[3] = (char) iArr[i6];
            CharCipher.transform(cArr, iArr2, false);
            int i7 = i3 << 1;
            cArr2[i7] = cArr[0];
            cArr2[i7 + 1] = cArr[1];
            cArr2[i7 + 2] = cArr[2];
            cArr2[i7 + 3] = cArr[3];
            i3 += 2;
            int i8 = flowCounter + 49;
            flowState = i8 % 128;
            int i9 = i8 % 2;
        }
        return new String(cArr2, 0, i);
    }

    /**
     * Returns the identity hash code inherited from Object for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
