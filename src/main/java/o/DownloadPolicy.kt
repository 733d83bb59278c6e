package o

/**
 * Whether o/DownloadFunc first checks that the download service (NetworkService) runs before it downloads; nothing in
 * the tree says when the app asks for that, so it stays off.
 */
object DownloadPolicy {
    @JvmStatic
    fun isNetworkCheckRequired() = false
}
