/*
 * Wraps a VideoItemRenderer, built from the movie and its dynamic entity, as a Drawable. draw
 * passes the canvas to the renderer with the current alpha and scale type unless the drawable is
 * hidden, and changing either alpha or visibility asks for a redraw.
 */
package core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.SvgaMovie
import com.opensource.svgaplayer.SVGADynamicEntity

class AnimatedSvgDrawable(val videoItem: SvgaMovie, val dynamicItem: SVGADynamicEntity) : Drawable() {

    private val renderer = VideoItemRenderer(videoItem, dynamicItem)

    /**
     * Passed to the renderer on each draw and starts at 0; setting the value it already holds
     * skips invalidateSelf.
     */
    var alphaValue = 0
        set(value) {
            if (field == value) return
            field = value
            invalidateSelf()
        }

    /**
     * Starts true, so nothing is drawn until it is set to false.
     */
    var hidden: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            invalidateSelf()
        }

    var scaleType = ImageView.ScaleType.MATRIX

    override fun draw(canvas: Canvas?) {
        if (hidden) return
        // A null canvas draws nothing.
        canvas?.let { renderer.render(it, alphaValue, scaleType) }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
