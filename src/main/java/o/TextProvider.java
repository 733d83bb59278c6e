package o;

import androidx.annotation.RestrictTo;

@RestrictTo
public interface TextProvider {
    /**
     * Returns a CharSequence, so spanned text fits as well as plain strings.
     */
    CharSequence getText();
}
