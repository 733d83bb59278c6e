package app

interface ImageUpdater {
    /**
     * Updates with the given image path and size; each argument may be null.
     */
    fun update(imagePath: String? = null, width: Int? = null, height: Int? = null)
    fun setFlag(isNeedGifClear:Boolean)
}
