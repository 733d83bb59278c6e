/*
 * Styles a title-bar TextView as the post button, with white text, a selector background, 18dp
 * horizontal and 4dp vertical padding and centered gravity. It then attaches a click listener that
 * keeps this styler so it can reach the dialog.
 */
package com.galleza.lovemoons

import android.view.Gravity
import android.widget.TextView
import util.ClickGuard as ClickChecker
import o.DensityUtils as DensityUtil

class TitleBarButtonStyler(val dialog: TimelinePostDialog): (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        // When this counts as a fast click, all styling and the listener are skipped and the view
        // stays unchanged.
        if (ClickChecker.isFastClick(p1)) return
        p1.setTextColor(p1.resources.getColor(R.color.inke_color_white))
        p1.setBackgroundResource(R.drawable.selector_post_btn_bg)
        p1.setPadding(DensityUtil.dpToPx(18f), DensityUtil.dpToPx(4f), DensityUtil.dpToPx(18f), DensityUtil.dpToPx(4f))
        p1.gravity = Gravity.CENTER
        p1.setOnClickListener(TitleBarButtonClickListener(this))
    }
}
