/*
 * Implements a screen with submit and cancel buttons, a two-button confirmation dialog and a
 * callback that handles a request result. The submit click and the dialog's confirm button both
 * call requestCancellation, and the cancel click finishes the activity. Both click handlers drop
 * repeated fast taps and bind their main-thread coroutine to the clicked view. ResultAction first
 * closes a loading dialog. On failure it shows a toast whose text comes from decode; on success it
 * advances the ViewSwitcher and calls onCancellationSucceeded.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.common.widget.base.IngKeeBaseActivity as InkeBaseActivity
import android.telephony.PhoneNumberUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ViewSwitcher
import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton
import com.quavatro.ingkee.base.ui.dialog.LoadingDialog
import com.quavatro.ingkee.common.plugin.model.BaseModel
import util.ClickGuard as ClickUtils
import common.DialogUtils
import util.JobBinder as JobUtils
import o.ApiResult as ResponseWrapper
import o.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.functions.Action1

class UserCancellationActivity : InkeBaseActivity() {

    /**
     * Both buttons dismiss the dialog first, and only confirm goes on to call requestCancellation
     * on the owning activity.
     */
    class ConfirmListener(
        private val activity: UserCancellationActivity
    ) : InkeDialogTwoButton.OnBtnClickListener {
        override fun onConfirm(dlg: InkeDialogTwoButton) {
            DialogUtils.dismiss(dlg)
            activity.requestCancellation()
        }

        override fun onCancel(dlg: InkeDialogTwoButton) {
            DialogUtils.dismiss(dlg)
        }
    }

    class SubmitClickListener(private val activity: UserCancellationActivity) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // When ClickUtils reports a fast click the tap is ignored, so a burst of taps does not
            // launch several coroutines.
            if (ClickUtils.isFastClick(view)) return
            val job = GlobalScope.launch(Dispatchers.Main) {
                activity.requestCancellation()
            }
            // Cancels the job together with the view
            JobUtils.bindToView(job, view)
        }
    }

    class CancelClickListener(private val activity: UserCancellationActivity) :
        View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickUtils.isFastClick(view)) return
            val job = GlobalScope.launch(Dispatchers.Main) {
                activity.finish()
            }
            // Cancels the job together with the view
            JobUtils.bindToView(job, view)
        }
    }

    /**
     * Action1 callback that receives a result while a LoadingDialog is showing; call casts the
     * value to ResponseWrapper<BaseModel> and forwards it.
     */
    private class ResultAction<T>(
        private val activity: UserCancellationActivity,
        private val dialog: LoadingDialog
    ) : Action1<T> {
        override fun call(result: T) {
            handleResult(result as ResponseWrapper<BaseModel>)
        }

        fun handleResult(result: ResponseWrapper<BaseModel>) {
            // The loading dialog is closed before branching, so it goes away on both failure and
            // success.
            DialogUtils.dismiss(dialog)
            if (!result.success) {
                // The length passed to decode is 6 plus the sign (-1, 0 or 1) of this
                // complexToFraction result.
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                ToastUtils.show(
                    decode(
                        3 - Gravity.getAbsoluteGravity(0, 0),
                        charArrayOf(),
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 6,
                        PhoneNumberUtils.isReallyDialable('0'),
                        30451 - KeyEvent.getDeadChar(0, 0)
                    ).intern()
                )
                // Returning here leaves the switcher on its current child after a failed result.
                return
            }
            // The ViewSwitcher is looked up in the activity's own layout, and showNext moves it to
            // its next child view.
            activity.findViewById<ViewSwitcher>(R.id.switcher).showNext()
            activity.onCancellationSucceeded()
        }

        companion object {
            /**
             * Subtracted from every character in decode after the offset is added.
             */
            private const val CHAR_SHIFT = 15

            // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it
            private fun decode(
                rotation: Int,
                chars: CharArray,
                length: Int,
                reverse: Boolean,
                offset: Int
            ): String {
                var result = CharArray(length)
                for (index in 0 until length) {
                    // Each output char is the input char plus offset minus CHAR_SHIFT; with offset
                    // 20, 'a' becomes 'f'.
                    result[index] = chars[index] + offset - CHAR_SHIFT
                }
                // Rotates left by rotation places, which must not exceed length; for example,
                // length 5 with rotation 2 turns "abcde" into "cdeab".
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, result, split, rotation)
                    System.arraycopy(copy, rotation, result, 0, split)
                }
                // The reversal works on a fresh array, so "cdeab" becomes "baedc".
                if (reverse) {
                    val reversed = CharArray(length)
                    for (index in 0 until length) {
                        reversed[index] = result[length - index - 1]
                    }
                    result = reversed
                }
                return String(result)
            }
        }
    }

    private fun requestCancellation() {
    }

    private fun onCancellationSucceeded() {
    }

}
