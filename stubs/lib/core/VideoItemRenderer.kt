// Stand-in for SVGAPlayer's canvas drawer (a library internal, not on Maven Central) under the name
// core/AnimatedSvgDrawable uses. The renderer is not rebuilt: render() only sizes the movie to the canvas
// (o/FrameDrawer) and draws nothing; the stand-in parser decodes no frames.
package core

import android.graphics.Canvas
import android.widget.ImageView
import app.SvgaMovie
import com.opensource.svgaplayer.SVGADynamicEntity
import o.FrameDrawer

class VideoItemRenderer(videoItem: SvgaMovie, val dynamicItem: SVGADynamicEntity) : FrameDrawer(videoItem) {

    fun render(canvas: Canvas, frame: Int, scaleType: ImageView.ScaleType) {
        draw(canvas, frame, scaleType)
    }
}
