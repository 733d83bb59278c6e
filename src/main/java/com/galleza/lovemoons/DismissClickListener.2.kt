package com.galleza.lovemoons

import android.content.DialogInterface

@Suppress("unused", "LocalVariableName")
internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
