/*
 * Serves SVGA animations from the disk cache: parseUrl turns the string into a URL for
 * parseAndCache, which reads the cached entry for that URL's key and posts it to the main thread.
 * parseAndCache never calls the superclass version, so a missing or unreadable cache entry goes
 * straight to onError.
 */
package com.opensource.svgaplayer.extend

import android.content.Context
import android.os.Handler
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity as ParsedSvga
import java.net.URL

/**
 * @Description svga解析器，有缓存则直接读取文件
 */
class InkeSVGAParser(context: Context) : SVGAParser(context) {
    override fun parseAndCache(url: URL, callback: SVGAParser.ParseCompletion) {
        val file = cacheFile(cacheKey(url))
        // A cached file that parses is delivered; any miss calls onError instead.
        if (file.exists()) {
            val item = readCached(cacheKey(url))
            if (item != null) {
                val handler = Handler(context.mainLooper)
                // The main-looper Handler makes onComplete run on the UI thread whichever thread
                // called parseAndCache.
                handler.post(CompleteRunnable(item, this, callback))
                return
            }
        }
        // Unlike onComplete, onError runs synchronously on the calling thread.
        callback.onError()
    }

    override fun parseUrl(url: String, callback: SVGAParser.ParseCompletion) {
        // URL(url) throws MalformedURLException on a bad string before any callback fires.
        parseAndCache(URL(url), callback)
    }

    private class CompleteRunnable(
        private val videoItem: ParsedSvga,
        private val parser: InkeSVGAParser,
        private val callback: SVGAParser.ParseCompletion
    ) : Runnable {
        override fun run() {
            callback.onComplete(videoItem)
        }
    }
}
