package video

import o.AppContext
import java.io.File
import java.security.MessageDigest

/** Where the video player may keep its cache, and the key of a video in it (the hash of its address). */
object VideoCache {

    @JvmStatic
    fun getCacheDir(): String = File(AppContext.getContext().cacheDir, "video").path

    @JvmStatic
    fun getCacheKey(url: String): String =
            MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
