/*
 * Computes the uniform or per-axis scale and the x/y offset that place an image of a given size
 * inside a container under an ImageView.ScaleType, keeping the results in read-only properties.
 * update resets every value and then sets only those its scale type needs, so untouched fields
 * read as 0 offset and 1 scale. Callers read the properties after update; nothing here applies
 * them to a view.
 */
package common

import android.widget.ImageView

/**
 * It helps to calculate the matrix of images.
 */
class ScaleMatrixHelper {

    /**
     * Offset x.
     */
    var offsetX = 0f
        private set
    /**
     * Offset y.
     */
    var offsetYValue = 0f
        private set

    /**
     * Scale x.
     */
    var scaleX = 1f
        private set
    /**
     * Scale y.
     */
    var scaleY = 1f
        private set

    /**
     * Scale.
     */
    var scale = 1f
        private set

    /**
     * Whether the scale was taken from the width ratio.
     */
    var flipped = false
        private set

    /**
     * Reset all values.
     */
    private fun reset() {
        offsetX = 0f
        offsetYValue = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        flipped = false
    }

    /**
     * Build the matrix offset and scale values.
     *
     * @param containerWidth Container width
     * @param containerHeight Container height
     * @param imageWidth Image width
     * @param imageHeight Image height
     * @param scaleType Scale type
     */
    fun update(containerWidth: Float, containerHeight: Float, imageWidth: Float, imageHeight: Float, scaleType: ImageView.ScaleType) {
        // Any zero size returns before reset, so the previous results stay in place and no
        // division by zero happens.
        if (containerWidth == 0f || containerHeight == 0f || imageWidth == 0f || imageHeight == 0f) return
        reset()
        val dx = (containerWidth - imageWidth) / 2f
        val dy = (containerHeight - imageHeight) / 2f
        // contaierRatio holds the image's width/height and imageRatio the container's; comparing
        // them decides whether width or height limits the fit.
        val contaierRatio = imageWidth / imageHeight
        val imageRatio = containerWidth / containerHeight
        // Worked case for the branches below: a 200x100 container and a 100x100 image give ratios
        // 1 and 2, scaleW 2 and scaleH 1.
        val scaleW = containerWidth / imageWidth
        val scaleH = containerHeight / imageHeight
        when (scaleType) {
            ImageView.ScaleType.CENTER -> {
                offsetX = dx
                offsetYValue = dy
            }
            ImageView.ScaleType.CENTER_INSIDE -> {
                // An image smaller on both axes is only centered, never enlarged; otherwise the
                // same choice as FIT_CENTER applies.
                if (imageWidth < containerWidth && imageHeight < containerHeight) {
                    offsetX = dx
                    offsetYValue = dy
                } else {
                    if (contaierRatio > imageRatio) {
                        scale = scaleW
                        flipped = true
                        scaleY = scale
                        scaleX = scaleY
                        offsetYValue = (containerHeight - imageHeight * scaleW) / 2f
                    } else {
                        scale = scaleH
                        flipped = false
                        scaleY = scale
                        scaleX = scaleY
                        offsetX = (containerWidth - imageWidth * scaleH) / 2f
                    }
                }
            }
            ImageView.ScaleType.CENTER_CROP -> {
                // Crop takes the axis that fills the container: in the worked case scale is scaleW
                // 2 and offsetYValue is (100 - 200) / 2 = -50, cropping evenly top and bottom.
                if (contaierRatio > imageRatio) {
                    scale = scaleH
                    flipped = false
                    scaleY = scale
                    scaleX = scaleY
                    offsetX = (containerWidth - imageWidth * scale) / 2f
                } else {
                    scale = scaleW
                    flipped = true
                    scaleY = scale
                    scaleX = scaleY
                    offsetYValue = (containerHeight - imageHeight * scale) / 2f
                }
            }
            ImageView.ScaleType.FIT_CENTER -> {
                // Fit takes the limiting axis: in the worked case scale is scaleH 1 and offsetX is
                // (200 - 100) / 2 = 50.
                if (contaierRatio > imageRatio) {
                    scale = scaleW
                    flipped = true
                    scaleY = scale
                    scaleX = scaleY
                    offsetYValue = (containerHeight - imageHeight * scale) / 2f
                } else {
                    scale = scaleH
                    flipped = false
                    scaleY = scale
                    scaleX = scaleY
                    offsetX = (containerWidth - imageWidth * scale) / 2f
                }
            }
            // Start alignment leaves both offsets at 0, so the scaled image sits at the top-left.
            ImageView.ScaleType.FIT_START -> {
                if (contaierRatio > imageRatio) {
                    scale = scaleW
                    flipped = true
                    scaleY = scale
                    scaleX = scaleY
                } else {
                    scale = scaleH
                    flipped = false
                    scaleY = scale
                    scaleX = scaleY
                }
            }
            // End alignment puts all spare space before the image: in the worked case offsetX is
            // 200 - 100 = 100.
            ImageView.ScaleType.FIT_END -> {
                if (contaierRatio > imageRatio) {
                    scale = scaleW
                    flipped = true
                    scaleY = scale
                    scaleX = scaleY
                    offsetYValue = containerHeight - imageHeight * scale
                } else {
                    scale = scaleH
                    flipped = false
                    scaleY = scale
                    scaleX = scaleY
                    offsetX = containerWidth - imageWidth * scale
                }
            }
            // The axes scale independently and scale reports the larger factor; in the worked case
            // scaleX is 2, scaleY 1 and flipped true.
            ImageView.ScaleType.FIT_XY -> {
                scale = Math.max(scaleW, scaleH)
                flipped = scaleW > scaleH
                scaleX = scaleW
                scaleY = scaleH
            }
            else -> {
                scale = scaleW
                flipped = true
                scaleY = scale
                scaleX = scaleY
            }
        }
    }
}
