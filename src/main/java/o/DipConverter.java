/*
 * Converts dp to pixels by display density; e.g. 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
 */
package o;

import android.content.Context;

/**
 * <p>
 * dp转换px
 */
public final class DipConverter {
    public static int toPx(Context context, double value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
