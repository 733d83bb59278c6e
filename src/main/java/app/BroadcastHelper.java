/*
 * Sends a broadcast Intent carrying a URI as its data, with the Intent action built by decode from
 * a static character table. decode copies a slice of that table and transforms it in a fixed
 * order: flag-driven pairwise decoding, then rotation, then reversal, then a per-character
 * subtraction. Each call rewrites the static fields counter and index with values modulo 128, and
 * the rotation step picks its branch from their parity, so results depend on earlier calls.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public class BroadcastHelper {
    private static int counter;
    private static int index = 1;
    /**
     * Source characters for decode, which copies params[1] chars starting at index params[0].
     */
    private static char[] data = {};

    public static void sendUriBroadcast(Context context, String uri) {
        // PhoneNumberUtils.isNonSeparator returns true for a digit, so reverse is false here and
        // decode skips its reversal step.
        Intent intent = new Intent(decode(new int[]{}, !PhoneNumberUtils.isNonSeparator('0'), new byte[]{}).intern());
        intent.setData(Uri.parse(uri));
        context.sendBroadcast(intent);
        int i = counter + 11;
        index = i % 128;
        if ((i % 2 == 0 ? '@' : 'Z') != '@') {
            return;
        }
        try {
            Object obj = null;
            obj.hashCode();
        } catch (Throwable th2) {
            throw th2;
        }
    }

    // Decodes a string from the shared character table: params holds offset, length, shift and rotation.
    private static String decode(int[] params, boolean reverse, byte[] flags) {
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] val = new char[length];
        System.arraycopy(data, offset, val, 0, length);
        if (flags != null) {
            char[] chars = new char[length];
            char first = 0;
            for (int i = 0; (i < length ? '0' : 'a') != 'a'; i++) {
                if ((flags[i] == 1 ? 'a' : ';') != 'a') {
                    // Each output char is twice the input char minus the previous output char,
                    // plus one when the flag is 1; for example, inputs 3 and 4 with flags 0 and 1
                    // give 6, then 9 - 6 = 3.
                    chars[i] = (char)((val[i] << 1) - first);
                    first = chars[i];
                } else {
                    int i1 = counter + 87;
                    index = i1 % 128;
                    chars[i] = (char)(((val[i] << 1) + 1) - first);
                    first = chars[i];
                }
            }
            int i2 = index + 7;
            counter = i2 % 128;
            val = chars;
        }
        if (rotation > 0) {
            int i3 = index + 99;
            counter = i3 % 128;
            if (i3 % 2 == 0) {
                // Rotates left by rotation places, so "abcde" with rotation 2 becomes "cdeab".
                char[] chars2 = new char[length];
                System.arraycopy(val, 0, chars2, 0, length);
                System.arraycopy(chars2, 0, val, length - rotation, rotation);
                System.arraycopy(chars2, rotation, val, 0, length - rotation);
            } else {
                char[] chars2 = new char[length];
                System.arraycopy(val, 0, chars2, 0, length);
                System.arraycopy(chars2, 1, val, length >>> rotation, rotation);
                System.arraycopy(chars2, rotation, val, 1, length + rotation);
            }
        }
        if (reverse) {
            char[] chars3 = new char[length];
            for (int i4 = 0; i4 < length; i4++) {
                chars3[i4] = val[(length - i4) - 1];
            }
            int i5 = counter + 17;
            index = i5 % 128;
            val = chars3;
        }
        if (shift > 0) {
            for (int i6 = 0; i6 < length; i6++) {
                val[i6] -= shift;
            }
        }
        return new String(val);
    }
}
