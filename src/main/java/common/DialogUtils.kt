/*
 * Guards dialog show and dismiss calls so they are skipped for a finished or destroyed activity.
 */
package common

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

/** Shows and dismisses dialogs only while the screen they belong to is still there. */
object DialogUtils {

    @JvmStatic
    fun show(dialog: Dialog?) {
        if (dialog == null || dialog.isShowing || !alive(dialog)) return
        dialog.show()
    }

    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing || !alive(dialog)) return
        dialog.dismiss()
    }

    private fun alive(dialog: Dialog): Boolean {
        var context = dialog.context
        // Unwraps context wrappers until an Activity is found; a dialog with no activity behind it
        // counts as alive.
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        return context !is Activity || !(context.isFinishing || context.isDestroyed)
    }
}
