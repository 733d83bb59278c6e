package o

import android.view.View

/** What o/AlphaViewHelper does for a view: its alpha follows the pressed and enabled states of [View]s. */
interface IAlphaViewHelper {
    fun setPressed(current: View, pressed: Boolean)

    fun setEnabled(current: View, enabled: Boolean)

    fun setPressedEnabled(enabled: Boolean)

    fun setDisabledEnabled(enabled: Boolean)
}
