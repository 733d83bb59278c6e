/*
 * Handles confirming the unblock dialog. It creates a loading dialog, asks the view model to
 * delete the user named by the long-click listener's bean, and dismisses the loading dialog when
 * the returned LiveData emits a non-null value.
 */
package com.galleza.lovemoons

import android.content.DialogInterface
import com.galleza.common.ui.dialog.IkLoadingDialog
import androidx.lifecycle.Observer as DataObserver

internal class BlockUserDialogClickListener internal constructor(
        private val owner: BlockUserLongClickListener
) : DialogInterface.OnClickListener {
    companion object {
        private var counterA: Int = 0
        private var counterB: Int = 1
    }

    override fun onClick(di: DialogInterface, i: Int) {
        val num = IkLoadingDialog.Builder(owner.parent.activity).create()
        // The observer is bound to the activity's lifecycle, so no dismissal runs once the
        // activity is destroyed.
        BlockListActivity.getViewModel(owner.parent.activity).delBlockUser(owner.userBean.id).observe(
                owner.parent.activity, DataObserver { t ->
            if (t != null) {
                num.dismiss()
            }
        }
        )
        // The confirmation dialog closes at once, without waiting for the delete to finish.
        di.dismiss()
        val counter = counterA + 13
        counterB = counter % 128
    }
}
