/*
 * The pager shows one PhotoGallery page per item, and each page gets a click listener that ends
 * the screen. The "n/m" label follows the pager through onPageSelected. setData also calls
 * showIndex itself, so the opening page is labelled even if no page change is reported.
 */
package com.galleza.lovemoons

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import o.PhotoGallery

/**
 * A post's photos full screen (TimelinePostContentActivity): one page each, swiped, with "n/m" under them;
 * a tap on a photo closes the screen ([TimelineImageClickListener]).
 */
class TimelineContentImageView(context: Context) : FrameLayout(context) {

    private val pager: ViewPager
    private val index: TextView
    /**
     * Item count read by showIndex; it stays 0 until setData.
     */
    private var count = 0

    init {
        View.inflate(context, R.layout.view_timeline_content_image, this)
        pager = findViewById(R.id.timelineContentPager)
        index = findViewById(R.id.timelineContentIndex)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndex(position)
        })
    }

    /** Shows [items], opened at [which]. */
    fun setData(items: List<PhotoGallery.PhotoItem>, which: Int) {
        count = items.size
        pager.adapter = PhotoGallery(items) { page -> page.setOnClickListener(TimelineImageClickListener(this)) }
        // Clamps which into the list: with 3 items, 5 opens page 2 and -1 opens page 0; with no
        // items the range is 0..0.
        val start = which.coerceIn(0, (count - 1).coerceAtLeast(0))
        pager.currentItem = start
        showIndex(start)
    }

    private fun showIndex(position: Int) {
        // One photo or none shows no label; page 0 of 3 shows "1/3".
        index.text = if (count > 1) "${position + 1}/$count" else ""
    }

    /**
     * Does nothing unless the view's context is an Activity.
     */
    fun handleClick() {
        (context as? Activity)?.finish()
    }
}
