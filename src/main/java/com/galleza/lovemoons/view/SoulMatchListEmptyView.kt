/*
 * Builds its two text views in code, without a layout file, and exposes only setters for their
 * text; their size and colour are fixed when the view is built.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.galleza.lovemoons.R

/** What a list shows when it has no rows: a title and a line under it, centred. */
class SoulMatchListEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Sizes are in sp: 15 for the title against 13 for the subtitle.
     */
    private val title = TextView(context).apply {
        textSize = 15f
        setTextColor(context.getColor(R.color.soul_match_fort_color_333))
    }

    private val subTitle = TextView(context).apply {
        textSize = 13f
        setTextColor(context.getColor(R.color.soul_match_fort_color_999))
    }

    /**
     * Children are added in this order, so the title always sits above the subtitle.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(title)
        addView(subTitle)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setSubTitle(text: String) {
        subTitle.text = text
    }
}
