/*
 * Draws a SeekBar with its progress shown as a whole-number percentage centred above the progress
 * position. onMeasure makes the view taller by the text height plus the font descent. If the
 * progress drawable was stretched past its intrinsic height, onMeasure clamps it and sets a flag.
 * onDraw reads that flag to choose how far to shift the bar down, then draws the label in
 * unshifted coordinates.
 */
package com.galleza.lovemoons.voice.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.galleza.lovemoons.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

class TextableSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textHeight: Float by lazy {
        resources.getDimension(R.dimen.dimens_sp_12)
    }
    /**
     * Lazy, so it is first read in onMeasure after init has set the text size, giving the descent
     * for that size.
     */
    private val descent: Float by lazy {
        textPaint.fontMetrics.descent
    }
    private val boundsAdjusted = AtomicBoolean()

    init {
        textPaint.color = resources.getColor(R.color.soul_match_fort_color_333)
        textPaint.textSize = textHeight
        textPaint.textAlign = Paint.Align.CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            measuredWidth,
            measuredHeight + textHeight.roundToInt() + descent.roundToInt()
        )

        val progressDrawable = progressDrawable
        val bounds = progressDrawable.bounds
        if (progressDrawable.intrinsicHeight > 0
            && bounds.height() > progressDrawable.intrinsicHeight) {
            progressDrawable.setBounds(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.top + progressDrawable.intrinsicHeight
            )
            boundsAdjusted.set(true)
        }
        postInvalidate()
    }

    public override fun onDraw(canvas: Canvas?) {
        // Shift the bar down to leave room for the progress text drawn above it
        val count = canvas?.save() ?: 0
        // With the drawable clamped, the bar moves down by the whole added strip; otherwise it
        // moves by half, which centres it in the taller view.
        if (boundsAdjusted.get()) {
            canvas?.translate(0f, descent + textHeight)
        } else {
            canvas?.translate(0f, (descent + textHeight) / 2)
        }
        super.onDraw(canvas)
        canvas?.restoreToCount(count)
        canvas?.run {
            // For example, progress 30 of max 120 gives step 0.25, so the label "25" is drawn a
            // quarter of the way across the width inside the padding.
            val step = progress * 1.0f / max
            val startX = paddingStart.toFloat()
            val width = (this@TextableSeekBar.width - paddingStart - paddingEnd).toFloat()
            drawText((step * 100).roundToInt().toString(), startX + width * step, textHeight, textPaint)
        }
    }
}
