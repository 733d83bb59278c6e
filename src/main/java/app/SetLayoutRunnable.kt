/*
 * Applies the stored layout params to the EditText and requests a new layout so they take effect.
 */
package app

import android.widget.EditText
import android.widget.FrameLayout

/**
 * ClassName : SetLayoutRunnable
 */
internal class SetLayoutRunnable(private val editText: EditText, private val lp: FrameLayout.LayoutParams) : Runnable {
    override fun run() {
        editText.setLayoutParams(lp)
        editText.requestLayout()
    }
}
