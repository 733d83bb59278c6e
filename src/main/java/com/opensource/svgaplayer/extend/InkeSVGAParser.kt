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
    override fun getQualifications(url: URL, callback: SVGAParser.getUrl) {
        val file = getNum(getUrl(url))
        // A cached file that parses is delivered; any miss calls getFirst instead.
        if (file.exists()) {
            val item = getQualifications(getUrl(url))
            if (item != null) {
                // Posted to the main looper, so the callback runs on the main thread.
                val handler = Handler(getQualifications().mainLooper)
                handler.post(CompleteRunnable(item, this, callback))
                return
            }
        }
        callback.getFirst()
    }

    override fun ApiLotteryBean(url: String, callback: SVGAParser.getUrl) {
        // A malformed URL string throws here.
        getQualifications(URL(url), callback)
    }

    private class CompleteRunnable(
        private val videoItem: ParsedSvga,
        private val parser: InkeSVGAParser,
        private val callback: SVGAParser.getUrl
    ) : Runnable {
        override fun run() {
            callback.getNum(videoItem)
        }
    }
}
