/*
 * Draws two white rings that grow from the center of the bounds, the second 500 ms behind the
 * first, and keeps redrawing itself with invalidateSelf while running. start and stop only flip a
 * flag. draw restarts the cycle once more than 2000 ms have passed since the last reset, and after
 * stop it stops invalidating once both rings have finished.
 */
package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal class PulseRingDrawable : Drawable() {
    private val arcBounds = RectF()

    private val paint: Paint = Paint().apply {
        this.style = Paint.Style.FILL
        this.color = Color.WHITE
    }

    private var animating: Boolean = false
    private var lastTickMillis: Long = 0

    /**
     * Both timers start at time 0, so they count as long finished and the first start resets them.
     */
    private var startTimer = PulseTimer(0)
    private var endTimer = PulseTimer(0)

    companion object

    fun start() {
        if (animating)
            return

        animating = true

        val nowMillis = System.currentTimeMillis()
        // Resets only when both timers are 1000 ms past their start. If a cycle is still running,
        // the draw loop already under way carries on with it.
        val startDone = startTimer.isOver(
            nowMillis, 500 + 500
        )
        if (startDone && endTimer.isOver(nowMillis, 500 + 500)) {
            resetTimers(nowMillis)
            invalidateSelf()
        }
    }

    fun stop() {
        animating = false
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        arcBounds.set(bounds)
    }

    override fun draw(canvas: Canvas) {
        val currentMillis = System.currentTimeMillis()

        // Each ring runs 1000 ms. At fraction 0.5 the radius is 40 + 12 = 52 dp and the alpha is
        // (0.4 − 0.2) × 255 = 51; at fraction 1 it reaches 64 dp with alpha 0.
        val startPercent = startTimer.fraction(currentMillis, 1000)
        val endPercent = endTimer.fraction(currentMillis, 1000)

        if (startPercent <= 1f) {
            canvas.drawCircle(
                arcBounds.centerX(), arcBounds.centerY(), ImageLoadHelper.dpToPx(40f + 24f * startPercent),
                getPaintWithAlpha(((startPercent * -0.4 + 0.4) * 255).toInt())
            )
        }
        // The second ring's fraction is negative before it begins, so the hasBegun check keeps it
        // from being drawn early with a small radius and a high alpha.
        if (endTimer.hasBegun(currentMillis) && endPercent <= 1f) {
            canvas.drawCircle(
                arcBounds.centerX(), arcBounds.centerY(), ImageLoadHelper.dpToPx(40f + 24f * endPercent),
                getPaintWithAlpha(((endPercent * -0.4 + 0.4) * 255).toInt())
            )
        }

        if (!animating && startPercent > 1f && endPercent > 1f)
            return
        val tickDuration = currentMillis - lastTickMillis
        // With rings of 1000 ms offset by 500 ms, both end 1500 ms after a reset, so the time
        // until 2000 ms is a pause before the next pulse.
        if (tickDuration > 2000) {
            resetTimers(System.currentTimeMillis())
        }
        invalidateSelf()
    }

    /**
     * One Paint is reused, so each call changes the alpha for every later draw.
     */
    private fun getPaintWithAlpha(alpha: Int): Paint {
        paint.alpha = alpha
        return paint
    }

    private fun resetTimers(nowMillis: Long) {
        lastTickMillis = nowMillis
        startTimer = PulseTimer(nowMillis)
        endTimer = PulseTimer(nowMillis + 500)
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }
}
