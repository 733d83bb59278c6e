package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import com.galleza.lovemoons.bean.MessageBean

/** A row that no user sent (a pushed notice): it shows no avatar. */
abstract class IMNoSourceViewHolder(itemView: View) : IMMessageViewHolder(itemView) {

    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        avatar.visibility = View.GONE
        return super.bindMessage(message, actions)
    }
}
