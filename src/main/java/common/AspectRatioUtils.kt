package common

object AspectRatioUtils {
    /**
     * Enlarges one side of width x height so that its ratio matches sWidth x sHeight,
     * keeping the other side unchanged.
     */
    @JvmStatic
    fun fitAspectRatio(width: Int, height: Int, sWidth: Int, sHeight: Int): Pair<Int, Int> {
        val fw = width.toFloat()
        val fh = height.toFloat()
        val sw = sWidth.toFloat()
        val sh = sHeight.toFloat()
        val h2w = fh * 1.0F / fw
        val sh2sw = sh * 1.0F / sw
        return if (h2w == sh2sw) {
            //  ratios already match
            Pair(width, height)
        } else if (h2w > sh2sw) {
            //  keep the height, widen to the target ratio
            val w2 = (fh / sh2sw).toInt()
            Pair(w2, height)
        } else {
            //  keep the width, heighten to the target ratio
            val h2 = (fw * sh2sw).toInt()
            Pair(width, h2)
        }
    }
}
