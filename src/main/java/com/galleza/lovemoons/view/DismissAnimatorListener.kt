/*
 * Animator listener that reacts only when the animation sequence's set ends, by running the
 * dialog's end callback and then dismissing the dialog.
 */
package com.galleza.lovemoons.view

import android.animation.Animator

/**
 * 将自身Dismiss
 */
internal class DismissAnimatorListener(private val sequence: AnimationSequenceLambda) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
        // The callback runs before dismiss, and a null callback is skipped.
        sequence.dialog.animationEndCallback?.invoke()
        sequence.dialog.dismiss()
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {}
}
