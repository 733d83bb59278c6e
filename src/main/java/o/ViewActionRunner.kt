package o

import android.view.View

/** The body of ViewClickListener's click: runs the click's action on the view with the click's type. */
object ViewActionRunner {
    @Suppress("UNCHECKED_CAST")
    fun run(view: View, type: Int, flag: Boolean, size: Int, action: Function2<*, *, *>) {
        (action as (View, Int) -> Any?).invoke(view, type)
    }
}
