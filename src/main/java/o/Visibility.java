package o;

import androidx.annotation.RestrictTo;

@RestrictTo
public interface Visibility extends BaseListener {
    /**
     * Reports the new visibility state; the meaning of the returned flag is left to implementers.
     */
    boolean onVisibilityChanged(boolean visible);
}
