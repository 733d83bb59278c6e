/*
 * Adapts a lambda to View.OnTouchListener. Its Boolean return tells whether the touch was
 * consumed.
 */
package o

import android.view.MotionEvent
import android.view.View

internal class TouchListenerWrapper(private val listener: (View, MotionEvent) -> Boolean) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return listener(v, event)
    }
}
