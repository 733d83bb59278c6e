/*
 * A linear layout manager with one reused smooth scroller that moves at a fixed speed. If a new
 * target arrives while a scroll is still running, it first jumps to the previous target and then
 * scrolls on from there.
 */
package com.galleza.lovemoons.link.view.message

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ScrollSpeedLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    companion object

    private var lastTargetPosition = RecyclerView.NO_POSITION

    private val smoothScroller = object : LinearSmoothScroller(context) {

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
            this@ScrollSpeedLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
                ?: super.computeScrollVectorForPosition(targetPosition)

        // The speed is a fixed 0.2 ms per pixel, whatever the screen density, so a 1000 px scroll
        // takes about 200 ms.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float = 0.2f

    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Snaps to the unfinished earlier target, so the new scroll starts from there rather than
        // from a mid-way position.
        if (smoothScroller.isRunning && lastTargetPosition != RecyclerView.NO_POSITION) {
            scrollToPosition(lastTargetPosition)
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
        lastTargetPosition = position
    }
}
