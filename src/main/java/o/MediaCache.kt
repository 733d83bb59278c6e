package o

/** The images sent, by their local path: their size and the url they were uploaded to (ImageSendCoroutine). */
class MediaCache private constructor() {

    private val images = HashMap<String, Triple<Int, Int, String>>()

    @Synchronized
    fun put(path: String, width: Int, height: Int, url: String) {
        images[path] = Triple(width, height, url)
    }

    object Holder {
        private val instance = MediaCache()

        fun getInstance() = instance
    }
}
