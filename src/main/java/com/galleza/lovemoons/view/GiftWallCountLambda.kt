/*
 * Callback that writes a count into the gift wall number label as "x" plus the count, so 3 shows
 * as x3.
 */
package com.galleza.lovemoons.view

import android.widget.TextView
import com.galleza.lovemoons.R

internal class GiftWallCountLambda(private val loader: GiftWallLoadCoroutine) : (Int) -> Unit {
    override fun invoke(count: Int) {
        (loader.listener.view.findCachedViewById(R.id.giftWallNum) as TextView).text = "x$count"
    }
}
