package listener

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewTreeObserver

/**
 * The show listener of com.galleza.common.ui.dialog.IkAlertDialog: hands the event on to [listener] and lets go of
 * it once the dialog's window is gone ([attach]).
 */
class OnShowListenerWrapper(private var listener: DialogInterface.OnShowListener?) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        listener?.onShow(dialog)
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
