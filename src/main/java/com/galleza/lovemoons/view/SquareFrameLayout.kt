/*
 * Measures as a square: it takes default sizes from the incoming specs, then remeasures itself and
 * its children with one exact spec whose side is the measured width.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import kotlin.jvm.JvmOverloads

/**
 * Frame,强制宽高为正方形
 */
class SquareFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec))
        // The lambda returns it, so a 300x500 default measure gives size 300.
        val size = measuredWidth.let { measuredHeight; it }
        val makeMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        super.onMeasure(makeMeasureSpec, makeMeasureSpec)
    }
}
