package o

/** What sends an image (ImageSendCoroutine): the image's local path. */
interface ImageSendHost {
    val path: String
}
