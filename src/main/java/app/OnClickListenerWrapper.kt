/*
 * Adapts a lambda to View.OnClickListener and passes it the clicked view, which may be null.
 */
package app

import android.view.View

class OnClickListenerWrapper(private val callback: (View?) -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        callback(view)
    }
}
