/*
 * Keeps named values in five separate maps and fills the bitmap map from the network. loadBitmap
 * hands a Downloader to a shared cached thread pool, and the result is posted through a Handler
 * back to the thread that called loadBitmap, where putBitmap stores it.
 */
package app

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.StaticLayout
import android.text.TextPaint
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Keyed store for booleans, bitmaps, strings, text paints
 * and static layouts; bitmaps can also be loaded from a URL.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class ValueCache {

    /**
     * Set true by clear; nothing in this class sets it back to false.
     */
    var obtained= false
    val booleans = HashMap<String, Boolean?>()
    val bitmaps = HashMap<String, Bitmap?>()
    val strings = HashMap<String, String?>()
    val textPaints = HashMap<String, TextPaint?>()
    val staticLayouts = HashMap<String, StaticLayout?>()
    /**
     * Replaces any bitmap already held under forKey.
     */
    fun putBitmap(bitmap: Bitmap, forKey: String) {
        bitmaps.put(forKey, bitmap)
    }
    /**
     * Handler() binds to the calling thread's Looper, so the caller needs one, such as the main
     * thread, or the constructor throws.
     */
    fun loadBitmap(url: String, forKey: String) {
        BackgroundTasks.execute(
            Downloader(url, Handler(), forKey)
        )
    }

    fun clear(){
        obtained = true
        booleans.clear()
        bitmaps.clear()
        strings.clear()
        textPaints.clear()
        staticLayouts.clear()
    }
    private inner class Downloader(
        private val url: String,
        private val handler: Handler,
        private val forKey: String,
    ) : Runnable {
        override fun run() {
            try {
                val myFileUrl = URL(url)
                (myFileUrl.openConnection() as? HttpURLConnection)?.let { connection ->
                    connection.apply {
                        connectTimeout = 20000
                        requestMethod = "GET"
                    }.connect()
                    val bitmap =
                        BitmapFactory.decodeStream(
                            connection.inputStream)

                    // An undecodable stream yields null, and nothing is stored.
                    if (bitmap != null) {
                        handler.post(object : Runnable {
                            override fun run() {
                                putBitmap(bitmap,forKey)
                            }
                        })
                    }
                    connection.inputStream.close()
                }
            } catch (e:Exception) {
                // Failures are only logged; the key stays absent.
                e.printStackTrace()
            }
        }
    }
}

// The pool that loads dynamic bitmaps off the main thread.
private object BackgroundTasks {
    /**
     * Creates threads on demand and reuses idle ones, so loads don't queue behind each other.
     */
    private val pool = Executors.newCachedThreadPool()
    fun execute(task: Runnable) = pool.execute(task)
}
