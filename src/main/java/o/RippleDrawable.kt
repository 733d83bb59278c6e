/*
 * Draws three ovals that grow out from the center of the bounds, fade as they widen, and restart
 * from the center once they span the bounds width. Each draw grows every started ripple by the
 * time since the last frame and paints it with an alpha tied to its size. It then calls
 * invalidateSelf so the animation keeps running. The ripples start 700ms apart, and reset
 * reschedules them on the next frame.
 */
package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import java.util.ArrayList

open class RippleDrawable(private val normalColor: Int, private val activeColor: Int) : Drawable() {
    private val ripples: MutableList<Ripple>
    private var bounds: RectF
    /**
     * A 2x2 rectangle at the bounds center, where every ripple restarts.
     */
    private var center: RectF
    private var paint: Paint
    private var lastTime: Long = 0
    private var needsReset: Boolean = false

    private var hovered: Boolean = false
    private var active: Boolean = false

    init {
        this.ripples = ArrayList()
        this.bounds = RectF()
        this.center = RectF()
        this.needsReset = true
        this.paint = Paint()
        this.paint.style = Paint.Style.FILL
    }

    protected override fun onBoundsChange(rect: Rect) {
        super.onBoundsChange(rect)
        synchronized(this.ripples) {
            this.ripples.clear()
            var i = 0
            while (i < 3) {
                this.ripples.add(Ripple())
                i++
            }
        }
        this.bounds.set(rect)
        this.center.set(this.bounds.centerX() - 1.0f, this.bounds.centerY() - 1.0f, this.bounds.centerX() + 1.0f, this.bounds.centerY() + 1.0f)
    }

    override fun draw(canvas: Canvas?) {
        if (canvas != null && this.bounds.width() != 0.0f) {
            updateRipples()
            for (ripple in this.ripples) {
                // Skips ripples whose start time is still in the future, and ripples with an empty
                // rect.
                if (ripple.rect.width() > 0.0f && ripple.isStarted) {
                    canvas.drawOval(ripple.rect, colorPaint(ripple.rect))
                }
            }
            invalidateSelf()
        }
    }

    private fun updateRipples() {
        if (this.needsReset) {
            synchronized(this.ripples) {
                for (ripple in this.ripples) {
                    ripple.rect.set(this.center)
                    ripple.startTime = 0
                }
            }
            this.needsReset = false
        }
        var timeDiff = 8L
        if (this.lastTime != 0L) {
            timeDiff = System.currentTimeMillis() - this.lastTime
        }
        for (i in this.ripples.indices) {
            val ripple = this.ripples[i]
            // When the first ripple has no start time, all three are scheduled from now: ripple j
            // starts j*700ms later, so at 0, 700 and 1400ms.
            if (i == 0 && ripple.startTime == 0L) {
                ripple.startTime = System.currentTimeMillis()
                for (j in this.ripples.indices) {
                    this.ripples[j].startTime = ripple.startTime + j * 700
                }
            }
            if (ripple.isStarted) {
                // Each side moves 0.15px per ms, so width grows 0.3px per ms; in 300px bounds a
                // ripple takes about 1s to grow from 2px to full width.
                val offset = 0.15f * timeDiff.toFloat()
                ripple.rect.left -= offset
                ripple.rect.right += offset
                ripple.rect.top -= offset
                ripple.rect.bottom += offset
                if (ripple.rect.width() >= this.bounds.width()) {
                    ripple.rect.set(this.center)
                }
            }
        }
        this.lastTime = System.currentTimeMillis()
    }

    private fun colorPaint(rectF: RectF): Paint {
        // Alpha falls linearly with size: a 150px ripple in 300px bounds gets progress 0.5, so a
        // base alpha of 255 becomes 127.
        val progress = Math.max(0.0f, 1.0f - rectF.width() / this.bounds.width())
        val baseColor = if (this.hovered || this.active) this.activeColor else this.normalColor
        val red = Color.red(baseColor)
        val green = Color.green(baseColor)
        val blue = Color.blue(baseColor)
        this.paint.color = Color.argb((Color.alpha(baseColor) * progress).toInt(), red, green, blue)
        // The one Paint is changed for each ripple, which works because each oval is drawn before
        // the next call.
        return this.paint
    }

    fun reset() {
        this.lastTime = 0
        // Ripples return to the center and get new start times on the next frame, not here.
        this.needsReset = true
        setHovered(false)
        setActive(false)
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setHovered(hovered: Boolean) {
        this.hovered = hovered
    }

    override fun setAlpha(i: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return 0
    }

    private class Ripple {
        var rect = RectF()
        var startTime: Long = 0

        val isStarted: Boolean
            get() = System.currentTimeMillis() >= this.startTime
    }
}
