/*
 * Draws eight vertical rounded lines that grow and shrink over time. Four are placed in from the
 * left edge and four in from the right edge, spaced evenly. A bounds change rebuilds the dots.
 * Each draw moves every dot by the time since the last frame, paints it, then calls invalidateSelf
 * so the drawing repeats. One shared Paint holds the color, and setActive, setHighlighted and
 * reset all overwrite it.
 */
package o

import android.graphics.Canvas
import util.DisplayUtils
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import java.util.ArrayList

open class DotsDrawable(private val defaultColor: Int, private val activeColor: Int) : Drawable() {
    private val dots: MutableList<Dot>
    private var bounds: RectF
    private val paint: Paint
    private var lastTime: Long = 0
    private var needsLayout: Boolean

    /**
     * Each dot keeps a fixed position, and its length bounces between 0 and maxValue, starting
     * downward.
     */
    private class Dot(private val x: Int, private val y: Int, offset: Int) {
        private var increasing: Boolean = false

        var offset: Int = offset
            set(value) {
                field = if (value < 0) 0 else value
            }

        /**
         * Moves offset by f in the current direction and truncates toward zero, then flips
         * direction at maxValue or 0; for example, offset 9 rising with f 1.92 becomes 10.
         */
        fun step(f: Float) {
            if (this.increasing) {
                this.offset = (this.offset + f).toInt()
            } else {
                this.offset = (this.offset - f).toInt()
            }
            if (this.offset >= maxValue) {
                this.increasing = false
            } else if (this.offset <= 0) {
                this.increasing = true
            }
        }

        fun draw(canvas: Canvas, paint: Paint) {
            // Half the offset reaches above y and half below, with at least 1px above, so a zero
            // offset still draws a point.
            val top = this.y - Math.max(1, this.offset / 2)
            val bottom = this.y + this.offset / 2
            canvas.drawLine(this.x.toFloat(), (if (top < 0) 0 else top).toFloat(), this.x.toFloat(), (if (bottom > maxValue * 2) maxValue * 2 else bottom).toFloat(), paint)
        }
    }

    init {
        this.dots = ArrayList()
        this.bounds = RectF()
        this.needsLayout = true
        this.paint = Paint()
        this.paint.style = Paint.Style.FILL
        this.paint.color = this.defaultColor
        this.paint.strokeWidth = strokeWidth.toFloat()
        this.paint.strokeCap = Paint.Cap.ROUND
    }

    protected override fun onBoundsChange(rect: Rect) {
        super.onBoundsChange(rect)
        this.bounds.set(rect)
        layoutDots()
    }

    override fun draw(canvas: Canvas?) {
        if (canvas != null && this.bounds.width() != 0.0f) {
            updateDots()
            val it = this.dots.iterator()
            while (it.hasNext()) {
                it.next().draw(canvas, this.paint)
            }
            // Asks for another frame at once, so the animation runs for as long as the drawable is
            // drawn.
            invalidateSelf()
        }
    }

    private fun layoutDots() {
        val centerY = this.bounds.centerY().toInt()
        synchronized(this.dots) {
            this.dots.clear()
            var i = 0
            while (i < 4) {
                val x = (this.bounds.left + spacing * (i + 1)).toInt()
                // Starting offsets are quarters of maxValue, so the dots move out of step: with
                // maxValue 36 the four start at 0, 9, 18 and 27.
                this.dots.add(Dot(x, centerY, i * maxValue / 4))
                i++
            }
            var i2 = 0
            while (i2 < 4) {
                val x2 = (this.bounds.right - spacing * (i2 + 1)).toInt()
                this.dots.add(Dot(x2, centerY, i2 * maxValue / 4))
                i2++
            }
        }
    }

    private fun updateDots() {
        if (this.needsLayout) {
            layoutDots()
            this.needsLayout = false
        }
        // With no earlier frame, a nominal 8ms step is used instead of the time since the epoch.
        var timeDiff = 8L
        if (this.lastTime != 0L) {
            timeDiff = System.currentTimeMillis() - this.lastTime
        }
        for (i in this.dots.indices) {
            this.dots[i].step(timeDiff * 0.12f)
        }
        this.lastTime = System.currentTimeMillis()
    }

    fun reset() {
        // Clearing lastTime makes the next frame use the 8ms step rather than the whole idle gap.
        this.lastTime = 0
        setActive(false)
        setHighlighted(false)
    }

    fun setActive(active: Boolean) {
        this.paint.color = if (active) this.activeColor else this.defaultColor
    }

    /**
     * Writes the same paint color as setActive, so whichever of the two was called last sets the
     * color.
     */
    fun setHighlighted(highlighted: Boolean) {
        this.paint.color = if (highlighted) this.activeColor else this.defaultColor
    }

    override fun setAlpha(i: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return 0
    }

    companion object {
        private val spacing: Int = DisplayUtils.dpToPx(AppContext.get(), 10.0f)
        private val maxValue: Int = DisplayUtils.dpToPx(AppContext.get(), 12.0f)
        private val strokeWidth: Int = DisplayUtils.dpToPx(AppContext.get(), 2.5f)
    }
}
