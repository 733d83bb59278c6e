/*
 * Adapts a Kotlin function into a click listener, forwarding the clicked view.
 */
package o

import android.view.View

class FunctionClickListener(private val action: (View?) -> Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        action.invoke(v)
    }
}
