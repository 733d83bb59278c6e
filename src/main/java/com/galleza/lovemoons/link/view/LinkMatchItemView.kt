package com.galleza.lovemoons.link.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.link.model.MatchUserBean

/** A user matching now, in the match screen's roll: their nick. */
class LinkMatchItemView(context: Context) : AppCompatTextView(context) {

    fun setData(item: MatchUserBean) {
        text = item.nick.ifBlank { context.getString(R.string.link_peer, item.id) }
    }
}
