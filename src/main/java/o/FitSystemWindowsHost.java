/*
 * A host accepts a Listener whose single callback is handed the fit-system-windows insets as a
 * Rect.
 */
package o;

import android.graphics.Rect;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface FitSystemWindowsHost {
    void setOnFitSystemWindowsListener(Listener listener);

    public interface Listener {
        void onFitSystemWindows(Rect insets);
    }
}
