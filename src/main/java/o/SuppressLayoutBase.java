package o;

import android.view.ViewGroup;

/**
 * Layout suppression for GroupLayoutCompat's oldest path (androidx.transition's own helper is not public): the view
 * group's own suppressLayout.
 */
final class SuppressLayoutBase {
    static void suppressLayout(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
