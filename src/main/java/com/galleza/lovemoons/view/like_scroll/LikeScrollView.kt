/*
 * Shows one inflated row per liked-by entry in a vertical list and keeps each row's
 * LikeScrollHolder so that reset can reach it later.
 */
package com.galleza.lovemoons.view.like_scroll

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.VoiceCardRelationBean
import o.LikeScrollHolder

/** The users who liked a voice card, one row each (o/LikeScrollHolder: avatar and like count); o/VoiceCardPresenter fills it. */
class LikeScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val holders = ArrayList<LikeScrollHolder>()

    init {
        orientation = VERTICAL
    }

    fun setItems(items: List<VoiceCardRelationBean>) {
        // Views and holders are both cleared first, so a second call replaces the rows rather than
        // adding to them; an empty list leaves the view empty.
        removeAllViews()
        holders.clear()
        items.forEach { bean ->
            val holder = LikeScrollHolder(LayoutInflater.from(context).inflate(R.layout.like_scroll_item, this, false))
            holder.bind(bean)
            holders += holder
            addView(holder.getView())
        }
    }

    fun reset() {
        // Only the rows from the latest setItems call are reset, because holders is cleared there.
        holders.forEach { it.reset() }
    }
}
