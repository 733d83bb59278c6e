/*
 * Sets a view's tooltip text with the platform method on API 26 and later, and with TooltipCompat
 * on older versions.
 */
package o;

import android.os.Build;
import android.view.View;

public class TooltipHelper {

    public static void setTooltip(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(tooltipText);
        } else {
            androidx.appcompat.widget.TooltipCompat.setTooltipText(view, tooltipText);
        }
    }
}
