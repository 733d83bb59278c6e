/*
 * A GridView that consumes ACTION_MOVE by returning true without dispatching it, so dragging never
 * scrolls the grid while taps and other actions still reach it.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.GridView

class NoScrollGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0)
    : GridView(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(ev: MotionEvent?) = if (ev?.action == MotionEvent.ACTION_MOVE) {
        true
    } else {
        super.dispatchTouchEvent(ev)
    }
}
