package com.galleza.lovemoons.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout

/**
 * Asks the user to allow a permission (app.DialogHelper): two buttons whose texts are the string resources
 * [messageLeft] and [messageRight]; the listener hears which was tapped, and the dialog closes.
 */
class RequestPermissionDialog(context: Context, cancel: Boolean, messageLeft: Int, messageRight: Int) : Dialog(context) {

    interface Listener {
        fun onLeftClick()

        fun onRightClick()
    }

    private var listener: Listener? = null

    init {
        setCancelable(cancel)
        setContentView(LinearLayout(context).apply {
            addView(Button(context).apply { setText(messageLeft); setOnClickListener { dismiss(); listener?.onLeftClick() } })
            addView(Button(context).apply { setText(messageRight); setOnClickListener { dismiss(); listener?.onRightClick() } })
        })
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
