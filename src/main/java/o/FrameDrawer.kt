package o

import android.graphics.Canvas
import android.widget.ImageView

open class FrameDrawer(val videoItem: VideoItem) {

    val scaleInfo = ScaleInfo()


    inner class SpriteFrame(
            val name: String?,
            val frameEntity: FrameEntity
    )


    fun getFrames(frame: Int): List<SpriteFrame> {
        val list = mutableListOf<SpriteFrame>()
        for (soundItem: SpriteEntity in videoItem.getSprites()) {
            val frameItem = if (frame >= soundItem.getFrameList().size) {
                null
            } else if (soundItem.getFrameList()[frame].getAlpha() <= 0.0) {
                null
            } else {
                SpriteFrame(soundItem.getName(), soundItem.getFrameList()[frame])
            }
            if (frameItem != null) {
                list.add(frameItem)
            }
        }
        return list
    }

    open fun draw(canvas: Canvas, frame: Int, scaleType: ImageView.ScaleType) {
        this.draw(canvas, scaleType)
    }

    open fun draw(canvas: Canvas, scaleType: ImageView.ScaleType) {
        scaleInfo.update(
                canvas.width,
                canvas.height,
                videoItem.getVideoSize().getWidth().toFloat(),
                videoItem.getVideoSize().getHeight().toFloat(),
                scaleType)
    }

}
