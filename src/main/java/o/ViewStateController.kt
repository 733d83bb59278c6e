/*
 * Toggles visibility and enabled state, either for a given view or without one.
 */
package o

import android.view.View

interface ViewStateController {
    fun setVisible(view: View, visible: Boolean)
    fun setVisible(visible: Boolean)
    fun setEnabled(view: View, enabled: Boolean)
    fun setEnabled(enabled: Boolean)
}
