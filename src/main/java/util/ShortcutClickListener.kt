/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing each clicked view through.
 */
package util

import android.view.View

class ShortcutClickListener(private val listener: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener(view)
    }
}
