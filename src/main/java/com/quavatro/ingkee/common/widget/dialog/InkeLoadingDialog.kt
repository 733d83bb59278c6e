package com.quavatro.ingkee.common.widget.dialog

import android.app.Dialog
import android.content.Context

/** A progress dialog; [cancelable] says whether back or a touch outside closes it. */
open class InkeLoadingDialog(context: Context, cancelable: Boolean) : Dialog(context) {

    init {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }
}
