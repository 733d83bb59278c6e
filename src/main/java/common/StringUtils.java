package common;

import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True when both are null or hold the same characters. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
