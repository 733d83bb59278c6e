// Stand-in for SVGAPlayer's scale info (a library internal, not on Maven Central) under the name o/FrameDrawer uses:
// the scale and offset that fit a movie of the given size into the canvas for an ImageView scale type.
package o

import android.widget.ImageView

class ScaleInfo {
    var scaleX = 1f
        private set
    var scaleY = 1f
        private set
    var translateX = 0f
        private set
    var translateY = 0f
        private set

    fun update(canvasWidth: Int, canvasHeight: Int, videoWidth: Float, videoHeight: Float, scaleType: ImageView.ScaleType) {
        if (canvasWidth == 0 || canvasHeight == 0 || videoWidth == 0f || videoHeight == 0f) return
        val fitX = canvasWidth / videoWidth
        val fitY = canvasHeight / videoHeight
        val scale = when (scaleType) {
            ImageView.ScaleType.MATRIX, ImageView.ScaleType.CENTER -> 1f
            ImageView.ScaleType.CENTER_CROP -> maxOf(fitX, fitY)
            ImageView.ScaleType.CENTER_INSIDE -> minOf(1f, fitX, fitY)
            else -> minOf(fitX, fitY)
        }
        scaleX = if (scaleType == ImageView.ScaleType.FIT_XY) fitX else scale
        scaleY = if (scaleType == ImageView.ScaleType.FIT_XY) fitY else scale
        val spareX = canvasWidth - videoWidth * scaleX
        val spareY = canvasHeight - videoHeight * scaleY
        val share = when (scaleType) {
            ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_XY -> 0f
            ImageView.ScaleType.FIT_END -> 1f
            else -> 0.5f
        }
        translateX = spareX * share
        translateY = spareY * share
    }
}
