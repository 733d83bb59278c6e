/*
 * Sends an image-upload quality event. The companion's upload first checks that the file exists.
 * It then reads only the image bounds, not its pixels, formats the width and height as a string,
 * takes the file's byte length and sends the resulting event through the inherited send().
 */
package com.galleza.lovemoons.track

import android.graphics.BitmapFactory
import com.quavatro.inke.base.track.LogType
import java.io.File
import common.TrackEvent

@TrackEvent(type = LogType.Quality, realTime = false, persistent = false, qualifications = "image_upload_result")
class UploadImageTrack(val type: Int = UploadImageTrack.TYPE_UNKNOWN,
                       val resolution: String = "",
                       val size: Long = 0,
                       val path: String = "",
                       val url: String = ""): AppTrack() {
    companion object {

        const val TYPE_UNKNOWN = 0
        const val TYPE_PORTRAIT = 1
        const val TYPE_TIMELINE = 2
        const val TYPE_VERIFY = 3

        // Reads the image bounds and file size and reports them; missing files are skipped.
        fun upload(type: Int, path: String, url: String) {
            val file = File(path)
            if (!file.exists()) {
                return
            }

            val options = BitmapFactory.Options()
            // Decoding bounds only fills outWidth and outHeight without allocating a bitmap; if
            // decoding fails they stay at -1, giving "-1*-1".
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            // For example, a 1080x1920 image yields "1080*1920".
            val resolution = "${options.outWidth}*${options.outHeight}"
            val size = file.length()

            val state = UploadImageTrack(type = type, resolution = resolution, size = size, path = path, url = url)
            state.send()
        }

    }
}
