/*
 * Dismisses the dialog whose button was pressed, whatever the button index; a null dialog is
 * skipped.
 */
package com.galleza.lovemoons

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, count: Int) {
        dialog?.dismiss()
    }
}
