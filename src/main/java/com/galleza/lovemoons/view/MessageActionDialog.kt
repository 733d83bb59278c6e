/*
 * Builds the message's action menu as a platform list dialog, keeping labels and actions as pairs
 * in one list so that a tapped item's index picks its own action.
 */
package com.galleza.lovemoons.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.bean.MessageType

/** The actions offered on a chat message: copy its text (text messages) and delete it. */
class MessageActionDialog {

    interface OnActionListener {
        fun onCopy(bean: MessageBean)
        fun onDelete(bean: MessageBean)
    }

    class Builder(private val activity: Activity, private val listener: OnActionListener?, private val bean: MessageBean) {

        fun build(): Dialog {
            // Non-text messages get only delete, at index 0; text messages get copy at 0 and
            // delete at 1.
            val actions = ArrayList<Pair<Int, () -> Unit>>()
            if (bean.type == MessageType.TEXT.value) actions.add(R.string.message_action_copy to { listener?.onCopy(bean) })
            actions.add(R.string.message_action_delete to { listener?.onDelete(bean) })
            // With a null listener the items still show, but a tap does nothing.
            return AlertDialog.Builder(activity)
                .setItems(actions.map { activity.getString(it.first) }.toTypedArray()) { _, which -> actions[which].second() }
                .create()
        }
    }
}
