/*
 * When the dialog's image is not blank, waits 300 ms and shows the gift image view, then plays the
 * given translation and scale animators as one AnimatorSet. A DismissAnimatorListener closes the
 * dialog once the whole set ends.
 */
package com.galleza.lovemoons.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import com.galleza.lovemoons.R
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 处理动画序列
 */
internal class AnimationSequenceLambda(
    private val layout: FrameLayout,
    private val transF: ObjectAnimator,
    private val transS: ObjectAnimator,
    private val scaleXF: ObjectAnimator,
    private val scaleYF: ObjectAnimator,
    private val scaleXS: ObjectAnimator,
    private val scaleYS: ObjectAnimator,
    internal val dialog: GiftAnimDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (dialog.image.isNotBlank()) {
            // This suspends instead of blocking the thread, so the animator set below also starts
            // only after the pause.
            delay(300)
            setupView()
        }
        // Each after(ms) is a start delay counted from when the set starts: transF at 0, the first
        // scale pair at 300 ms, the second pair at 900 ms and transS at 1500 ms.
        AnimatorSet().apply {
            play(transF)
            play(transS)
                .after(1500)
            play(scaleXF)
                .with(scaleYF)
                .after(300)
            play(scaleXS)
                .with(scaleYS)
                .after(900)
            addListener(DismissAnimatorListener(this@AnimationSequenceLambda))
        }.start()
    }

    private fun setupView() {
        with(layout) {
            //动画相关
            val image = findViewById<SafetySimpleDraweeView>(R.id.giftAnimImage)
            image.visibility = View.VISIBLE
        }
    }

}
