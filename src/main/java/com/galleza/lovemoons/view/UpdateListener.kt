package com.galleza.lovemoons.view

import android.animation.ValueAnimator

/**
 * WaitingTextView's animator listener: each new step of the animator's count (0 until the view's time) shows the
 * view's text as it was when the animation began, followed by that many dots.
 */
class UpdateListener(private val view: WaitingTextView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        if (value == view.preValue) return
        if (view.preValue == -1) view.preText = view.text.toString()
        view.preValue = value
        view.count = value % view.time
        view.text = view.preText + ".".repeat(view.count)
    }
}
