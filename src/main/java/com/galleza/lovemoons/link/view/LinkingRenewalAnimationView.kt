/*
 * A FrameLayout that, while it is being constructed, makes four heart ImageViews, adds each one as
 * a child and keeps them in heartViews in the same order.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.galleza.lovemoons.R

class LinkingRenewalAnimationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This initializer runs after the FrameLayout constructor, so addView works here.
     */
    private val heartViews = ArrayList<View>().apply {
        // The range 0..3 is inclusive, giving four hearts.
        for (i in 0..3) {
            val heart = ImageView(context).also {
                it.setImageResource(R.drawable.linking_renewal_heart)
            }
            add(heart)
            this@LinkingRenewalAnimationView.addView(heart)
        }
    }

    companion object
}
