/*
 * Shows a dialog for typing text and applying with it to join, plus a small error dialog. showJoin
 * builds a length-limited EditText, puts it in an IkAlertDialog, and gives the text and
 * joinChannel to JoinDialogClickListener. That listener sends the request, reports the result
 * through callback, and calls showError for one failure code.
 */
package app

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout

import com.galleza.common.ui.dialog.IkAlertDialog
import com.galleza.lovemoons.R
import common.DialogUtils
import util.DisplayUtils as ScreenUtils

/**
 * ClassName : FamilyJoin  家族加入
 */
class FamilyJoin {

    companion object {
        /**
         * 展示加入弹窗
         */
        fun showJoin(context: Context, joinChannel: Int, callback: ((Boolean) -> Unit)? = null) {
            //加入家族
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(30))
            }
            val et = EditText(context).apply {
                setBackgroundResource(R.drawable.bg_family_join_edittext)
                setHint(R.string.family_join_in_hint)
                setPadding(ScreenUtils.dpToPx(17), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(17), ScreenUtils.dpToPx(15))
                // Margins are set from a posted Runnable. View.post holds the task until the
                // EditText is attached, so the params are applied after setView has placed it.
                post(SetLayoutRunnable(this, lp))
                addTextChangedListener(JoinTextWatcher())
            }

            val joinDialog = IkAlertDialog.Builder(context).apply {
                setCancelable(true)
                setTitle(context.getString(R.string.family_join_in_title))
                setView(et)
                setNegativeButton(context.getString(R.string.family_join_in_cancel), null)
                // Cancel has a null listener. The apply listener dismisses the dialog itself in
                // both of its response handlers.
                setPositiveButton(context.getString(R.string.family_join_in_apply), false, JoinDialogClickListener(joinChannel, et, callback, context))
            }.create()
            DialogUtils.show(joinDialog)
        }

        /**
         * 展示错误弹窗
         */
        internal fun showError(context: Context, msg: String?) {
            val d = IkAlertDialog.Builder(context).apply {
                setCancelable(true)
                setTitle("")
                // A null msg falls back to the generic error tip. A blank but non-null msg is
                // shown as it is.
                setMessage(msg ?: context.getString(R.string.family_join_in_error_tips))
                setPositiveButton(context.getString(R.string.family_join_in_error_ok), null)
            }.create()
            DialogUtils.show(d)
        }
    }
}
