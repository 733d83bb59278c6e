/*
 * Posts the activity's comment when the keyboard's send action fires.
 */
package com.galleza.lovemoons

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class SendActionEditorListener(private val activity: TimelinePostActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            TimelinePostActivity.postComment(activity)
            // Returning true consumes the send action; any other action returns false and falls
            // through to default handling.
            return true
        }
        return false
    }
}
