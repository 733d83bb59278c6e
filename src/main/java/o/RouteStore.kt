package o

/** The last URL handed over to be routed (UrlSink keeps an answer's URL here). */
object RouteStore {
    var url: String? = null
        private set

    fun setUrl(url: String) {
        this.url = url
    }
}
