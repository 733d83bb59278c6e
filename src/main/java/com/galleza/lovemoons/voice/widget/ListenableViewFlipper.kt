package com.galleza.lovemoons.voice.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/** A ViewFlipper that tells [onPageChangedListener] the page it shows, each time that changes. */
class ListenableViewFlipper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    interface OnPageChangedListener {
        fun onPageChanged(position: Int)
    }

    var onPageChangedListener: OnPageChangedListener? = null

    override fun setDisplayedChild(whichChild: Int) {
        super.setDisplayedChild(whichChild)
        onPageChangedListener?.onPageChanged(displayedChild)
    }
}
