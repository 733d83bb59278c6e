package o

/** One picture of the image scan (ImageScanLoader): its media store id and path and the texts of its row. */
class ImageScanItem(val id: String, val path: String?, val value: String?, val optionalText: String, val otherText: String)

/** One video of the video scan (VideoScanLoader), with the thumbnail found or made for it. */
class VideoScanItem(val id: String, private val path: String?, private val value: String?, val optionalText: String,
                    val otherText: String, val extra: String?, val number: Int) {
    private var thumbnail: String = ""

    fun updateThumbnail(path: String?) {
        thumbnail = path.orEmpty()
    }

    fun getThumbnail(): String = thumbnail

    fun getCacheKey(): String? = value

    fun getFallbackKey(): String? = path

    fun getVideoPath(): String? = path
}
