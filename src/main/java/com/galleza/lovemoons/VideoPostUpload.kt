/*
 * Posts a video to the timeline from the first item of the dialog's media adapter. It finds or
 * extracts a cover frame and tries to compress the video into the cache, keeping the compressed
 * copy only when it is smaller. It then uploads the cover and the video with one shared progress
 * listener, and on success publishes the text with both URLs. A failed upload dismisses the
 * progress dialog, shows a toast, sends a stage-2 PostStageResultTrack and stops. Compression and
 * uploads run on the scope's own dispatcher, while every dialog update is posted to
 * Dispatchers.Main.
 */
package com.galleza.lovemoons

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.telephony.PhoneNumberUtils
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.galleza.lovemoons.networkretrofit.UploadType
import com.galleza.lovemoons.track.PostStageResultTrack
import com.galleza.lovemoons.util.MediaType
import com.galleza.lovemoons.voice.widget.UploadProgressDialog
import com.quavatro.meelivevideo.VideoEffect
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import o.PostMedia
import support.FileNames
import o.ToastUtils

/**
 * Compresses the selected video, then uploads its cover image and the video.
 */
internal class VideoPostUpload(
    private val dialog: TimelinePostDialog,
    val loading: UploadProgressDialog,
    private val content: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The upload calls are synchronous, so this block does not return until both finish or one
     * fails.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The first adapter item must be a PostMedia; an empty list or another type throws here.
        val media = dialog.mediaAdapter.data[0] as PostMedia
        // The cover is cached in cacheDir under a name derived from media.url, so a later post of
        // the same media can reuse it.
        val file = File(dialog.getHostActivity().cacheDir, FileNames.sanitize(media.url))
        // Reuses an existing non-empty cover file. Otherwise it extracts the first frame into that
        // file, where a return of 0 means success. If neither works, it falls back to uploading
        // media.url itself.
        val coverPath = if (file.exists() && file.length() > 0L) {
            file.absolutePath
        } else if (VideoEffect.obtainVideoFirstFrame(media.url, file.absolutePath) == 0) {
            file.absolutePath
        } else {
            media.url
        }
        var imageUrl = ""
        var videoUrl = ""
        // launch does not wait, so compression may start before the dialog is on screen.
        scope.launch(Dispatchers.Main) {
            loading.show()
        }
        val outputPath = dialog.getHostActivity().cacheDir.path + "/" + media.name + "_" + media.tag +
                decodeChars(charArrayOf()).intern()
        // compressed is true only when convertVideoMp4 returns 0.
        val compressed = VideoEffect.convertVideoMp4(media.path, outputPath, 576, 1024, 2400, 30, 5) == 0
        scope.launch(Dispatchers.Main) {
            loading.setProgress(0)
        }
        // A missing output file has length 0, but compressed is then false, so the original is
        // still used. For example, a 10 MB original and a 6 MB output picks the output, while a 12
        // MB output keeps the original.
        val smaller = File(outputPath).length() < File(media.path).length()
        // The compressed file is only used when it is actually smaller than the original.
        val videoPath = if (compressed && smaller) outputPath else media.path
        val coverSize = File(coverPath).length()
        val videoSize = File(videoPath).length()
        // Mutable counters shared between the progress listener and the reset before the video
        // upload.
        val totalSum = Ref.LongRef()
        val lastSum = Ref.LongRef()
        val track = PostStageResultTrack()
        track.stage = 1
        track.type = MediaType.VIDEO.ordinal
        // Code 0 means the compressed copy is used, and -1 covers both a failed conversion and a
        // copy that is not smaller.
        track.code = if (compressed && smaller) 0 else -1
        // A copy that is not smaller wins over a failed conversion when the error text is chosen.
        // The text is empty when both checks pass.
        track.error = if (!smaller) {
            decode(
                (signOf(Process.getElapsedCpuTime()) - 51).toByte(),
                733954142 - (ViewConfiguration.getPressedStateDuration() shr 16),
                (11 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toShort(),
                ExpandableListView.getPackedPositionChild(0L) + 641280712,
                ExpandableListView.getPackedPositionGroup(0L) - 21666
            ).intern()
        } else if (!compressed) {
            decodeChars(charArrayOf()).intern()
        } else {
            ""
        }
        // The total spans both files, so progress runs once from 0 to 100 across the cover and the
        // video.
        val totalSize = coverSize + videoSize
        // Progress over both uploads (UploadTotalListener), heard on the main thread; lastSum is reset before each new file.
        val progress = UploadTotalListener(loading, totalSum, lastSum, totalSize.coerceAtLeast(1L))
        // Each callback posts to Main instead of touching the dialog from the upload thread. The
        // trailing Unit is needed because launch returns a Job.
        val totalListener = { current: Long, total: Long, percent: Float, speed: Long ->
            scope.launch(Dispatchers.Main) { progress(current, total, percent, speed) }
            Unit
        }
        // A null result and blank data are both treated as a failed cover upload.
        val imageResult = UploadType.IMAGE.uploadSync(coverPath, totalListener)
        imageUrl = imageResult?.getData() ?: ""
        if (imageUrl.isBlank()) {
            scope.launch(Dispatchers.Main) {
                loading.dismiss()
            }
            ToastUtils.show(
                decode(
                    (TextUtils.lastIndexOf("", '0', 0, 0) + 24).toByte(),
                    733954152 - signOf(AudioTrack.getMinVolume()),
                    (22 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toShort(),
                    641280910 - PhoneNumberUtils.toaFromString(""),
                    -21666 - signOf(PointF.length(0.0f, 0.0f))
                ).intern()
            )
            // A stage-2 track with code -1 marks the cover upload failure. The return skips the
            // video upload and publishing.
            val failTrack = PostStageResultTrack()
            failTrack.stage = 2
            failTrack.type = MediaType.VIDEO.ordinal
            failTrack.code = -1
            failTrack.error = decode(
                ((ViewConfiguration.getTapTimeout() shr 16) - 96).toByte(),
                733954160 - View.getDefaultSize(0, 0),
                (Color.blue(0) - 124).toShort(),
                641282876 - TextUtils.indexOf("", '0'),
                -21666 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            ).intern()
            failTrack.send()
            return
        }
        // Posted on Main, where the progress callbacks also use lastSum, so the video's progress
        // starts counting from zero.
        scope.launch(Dispatchers.Main) { lastSum.element = 0L }
        val videoResult = UploadType.VIDEO.uploadSync(videoPath, totalListener)
        videoUrl = videoResult?.getData() ?: ""
        // A failed video upload takes the same path as the cover failure, with its own toast and
        // error text.
        if (videoUrl.isBlank()) {
            scope.launch(Dispatchers.Main) {
                loading.dismiss()
            }
            ToastUtils.show(
                decode(
                    (23 - View.resolveSizeAndState(0, 0, 0)).toByte(),
                    733954152 - (KeyEvent.getMaxKeyCode() shr 16),
                    ((Process.myTid() shr 22) + 22).toShort(),
                    AndroidCharacter.getEastAsianWidth('0') + 641280777,
                    (ViewConfiguration.getFadingEdgeLength() shr 16) - 21666
                ).intern()
            )
            val failTrack = PostStageResultTrack()
            failTrack.stage = 2
            failTrack.type = MediaType.VIDEO.ordinal
            failTrack.code = -1
            failTrack.error = decodeChars(charArrayOf()).intern()
            failTrack.send()
            return
        }
        // The output is deleted whenever compression succeeded, including when it was discarded
        // for not being smaller.
        if (compressed) {
            File(outputPath).delete()
        }
        // Dismissing and publishing happen together on Main, after both URLs are known.
        scope.launch(Dispatchers.Main) {
            loading.dismiss()
            dialog.publishTimeline(content, imageUrl, videoUrl)
        }
    }

    private companion object {
        const val INDEX_KEY = -733954115
        const val LENGTH_KEY = 21665
        const val CHAR_KEY = -641259324
        const val XOR_KEY = -722357477623188923L
        val byteTable: ByteArray? = null
        val shortTable = shortArrayOf()

        /**
         * Maps a value to -1, 0 or 1 by its sign.
         */
        fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

        /**
         * NaN fails both comparisons and maps to -1.
         */
        fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        /** Decodes an obfuscated string constant from the lookup tables. */
        fun decode(key: Byte, offset: Int, delta: Short, first: Int, size: Int): String {
            if (byteTable == null && shortTable.isEmpty()) return "$key.$offset.$delta.$first.$size" // the tables are empty: a string made from the arguments
            val builder = StringBuilder()
            // A computed length of -1 means the real length is stored in the table entry at
            // INDEX_KEY + offset.
            var length = size + LENGTH_KEY
            val lengthFromTable = length == -1
            if (lengthFromTable) {
                val bytes = byteTable
                length = if (bytes == null) {
                    (shortTable[INDEX_KEY + offset] + LENGTH_KEY).toShort().toInt()
                } else {
                    (bytes[INDEX_KEY + offset] + LENGTH_KEY).toByte().toInt()
                }
            }
            if (length > 0) {
                // Reading runs backwards. With length 3 and no stored length, it reads offsets
                // INDEX_KEY+offset+1, then INDEX_KEY+offset. With a stored length, every index
                // moves up by one, past the length entry.
                var index = offset + length - 2 + INDEX_KEY + if (lengthFromTable) 1 else 0
                // The first char comes from first alone, and each later char builds on the one
                // before it.
                var c = (first + CHAR_KEY).toChar()
                builder.append(c)
                for (n in 1 until length) {
                    val bytes = byteTable
                    val value = if (bytes != null) {
                        (bytes[index] + delta).toByte().toInt()
                    } else {
                        (shortTable[index] + delta).toShort().toInt()
                    }
                    index--
                    c = (c.code + (value xor key.toInt())).toChar()
                    builder.append(c)
                }
            }
            return builder.toString()
        }

        /** Decodes an obfuscated string constant whose first char is the key. */
        fun decodeChars(chars: CharArray): String {
            if (chars.isEmpty()) return "" // the table is empty
            // The first char is the key and is not part of the output, so the result is one char
            // shorter than the input.
            val key = chars[0]
            val out = CharArray(chars.size - 1)
            for (n in 1 until chars.size) {
                // Char n is xored with n times the key, then with XOR_KEY. Only the low 16 bits
                // survive toChar.
                out[n - 1] = ((chars[n].code xor (n * key.code)).toLong() xor XOR_KEY).toInt().toChar()
            }
            return String(out)
        }
    }
}
