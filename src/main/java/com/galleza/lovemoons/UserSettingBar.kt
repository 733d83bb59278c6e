package com.galleza.lovemoons

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/** A settings screen's title bar: a back button at its start; the screen's layout puts the title inside it. */
class UserSettingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val left = ImageView(context).apply {
        setImageResource(R.drawable.ic_title_back)
        contentDescription = context.getString(R.string.back)
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    init {
        addView(left, LayoutParams((44 * resources.displayMetrics.density).toInt(), LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    fun setLeftClick(clickEvent: (View) -> Unit) = left.setOnClickListener { clickEvent(it) }
}
