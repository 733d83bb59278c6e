package util

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewTreeObserver

/**
 * A dialog button's click listener (com.galleza.common.ui.dialog.AlertController) that lets go of the listener it
 * wraps once the dialog's window is gone ([attach]), so a message still queued for it leaks nothing.
 */
class SafeClickListener(private var listener: DialogInterface.OnClickListener?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener?.onClick(dialog, which)
    }

    fun attach(dialog: Dialog) {
        dialog.window?.decorView?.viewTreeObserver?.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() = Unit
            override fun onWindowDetached() {
                listener = null
            }
        })
    }
}
