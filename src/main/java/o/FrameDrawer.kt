/*
 * Selects which movie sprites are visible at a given frame and keeps scaleInfo matched to the
 * canvas size against the movie's view box. getFrames filters sprites per frame index, and the
 * base draw only recomputes scaling, so overriding subclasses depend on it for scaleInfo values.
 */
package o

import android.graphics.Canvas
import android.widget.ImageView
import app.SvgaMovie
import common.FrameMotion
import common.SvgaSprite

open class FrameDrawer(val videoItem: SvgaMovie) {

    val scaleInfo = ScaleInfo()


    inner class SpriteFrame(
            val name: String?,
            val frameEntity: FrameMotion
    )


    fun getFrames(frame: Int): List<SpriteFrame> {
        val list = mutableListOf<SpriteFrame>()
        for (soundItem: SvgaSprite in videoItem.sprites) {
            // A sprite is skipped when it has too few frames or zero-or-negative alpha; e.g. a
            // 10-frame sprite yields nothing at frame 10.
            val frameItem = if (frame >= soundItem.frames.size) {
                null
            } else if (soundItem.frames[frame].alpha <= 0.0) {
                null
            } else {
                SpriteFrame(soundItem.imageKey, soundItem.frames[frame])
            }
            if (frameItem != null) {
                list.add(frameItem)
            }
        }
        return list
    }

    open fun draw(canvas: Canvas, frame: Int, scaleType: ImageView.ScaleType) {
        // The frame index is ignored here; only scaling is refreshed.
        this.draw(canvas, scaleType)
    }

    open fun draw(canvas: Canvas, scaleType: ImageView.ScaleType) {
        scaleInfo.update(
                canvas.width,
                canvas.height,
                videoItem.viewBox.width.toFloat(),
                videoItem.viewBox.height.toFloat(),
                scaleType)
    }

}
