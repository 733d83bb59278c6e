/*
 * Text view used as a bold, single-line tab label that gets larger when selected. Its init sets
 * LinearLayout params with wrap-content width, match-parent height, a 40dp end margin and a 6dp
 * bottom margin, and places the text at the bottom centre. drawableStateChanged then picks the
 * text size from the selected state.
 */
package com.galleza.lovemoons.family

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.galleza.lovemoons.R

import util.DisplayUtils

class FamilyEntryTabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
            marginEnd = DisplayUtils.dpToPx(40)
            bottomMargin = DisplayUtils.dpToPx(6)
        }
        setTextColor(resources.getColor(R.color.inke_color_100))
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        typeface = Typeface.DEFAULT_BOLD
        includeFontPadding = false
        maxLines = 1
        isSingleLine = true
    }

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
        // The float textSize setter works in sp, so selection switches the label between 18sp and
        // 13sp.
        textSize = if (isSelected) 18f else 13f
    }
}
