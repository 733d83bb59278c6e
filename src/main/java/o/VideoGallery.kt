package o

/** Videos shown full size; a [VideoItem] is one of them: the video's address and its cover image. */
class VideoGallery {

    class VideoItem {
        var videoUrl: String = ""
            private set
        var coverUrl: String = ""
            private set

        fun setUrl(url: String?) {
            videoUrl = url.orEmpty()
        }

        fun setCover(cover: String?) {
            coverUrl = cover.orEmpty()
        }
    }
}
