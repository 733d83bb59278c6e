/*
 * Hidden views become GONE, releasing their layout space too.
 */
package util

import android.view.View

object ViewStateHelper {
    fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
