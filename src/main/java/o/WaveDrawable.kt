/*
 * An infinite 1500 ms linear animator moves phase from 0 to 1, and each update redraws. The draw
 * spreads RINGS rings evenly around that phase. startAnimation must be called before anything
 * shows, and stopAnimation cancels the animator and redraws empty.
 */
package o

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * The talking wave behind the peer on the 1-to-1 call (link/view/TalkingWaveView): rings that grow from the
 * centre and fade while the animation runs; nothing is drawn while it is stopped.
 */
class WaveDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = 0xFFFF6A8C.toInt() }
    private var phase = 0f
    private var baseAlpha = 255
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { phase = it.animatedValue as Float; invalidateSelf() }
    }

    fun startAnimation() {
        if (!animator.isStarted) animator.start()
    }

    fun stopAnimation() {
        animator.cancel()
        phase = 0f
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // A cancelled or never-started animator reports not started, so stopAnimation's redraw
        // clears the wave.
        if (!animator.isStarted) return
        val maxRadius = minOf(bounds.width(), bounds.height()) / 2f
        for (ring in 0 until RINGS) {
            // Example with phase 0.5 and 3 rings: progress is 0.5, 0.833 and 0.167, so the outer
            // ring is faintest. At 0.5 with baseAlpha 255, alpha is 127.
            val progress = (phase + ring.toFloat() / RINGS) % 1f
            paint.alpha = ((1f - progress) * baseAlpha).toInt()
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), maxRadius * progress, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        baseAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val RINGS = 3
    }
}
