/*
 * Handles the result of a voice upload. A null result is ignored. A result with the expected
 * status sends a tracking record with the script id, background id and voice URL, stores the voice
 * on the card, posts the card to the publish live data and passes it to the card view model's
 * create. Any other result marks the card FAILED and posts it so that observers can show the
 * failure.
 */
package com.galleza.lovemoons.voice

import android.os.Process
import android.webkit.URLUtil
import com.galleza.lovemoons.voice.model.Background
import com.galleza.lovemoons.voice.model.RecordViewModel
import com.galleza.lovemoons.voice.model.VoiceCard
import com.galleza.lovemoons.voice.track.UploadVoiceTrack
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.logger.IKLog as ErrorLogger
import com.quavatro.ingkee.mechanism.track.Trackers as TrackUploader
import app.UploadResult
import rx.functions.Action1

internal class RequireShowDialogSubscriber(
    private val activity: VoiceCardCreateActivity,
    private val card: VoiceCard
) : Action1<UploadResult?> {
    override fun call(result: UploadResult?) {
        showResult(result)
    }

    fun showResult(result: UploadResult?) {
        IKLog.d(decode(intArrayOf(), !Process.supportsProcesses(), byteArrayOf()).intern())
        if (result == null) {
            return
        }

        when {
            result.hasExpectedStatus() -> {
                val scriptId = VoiceCardCreateActivity.getScriptViewModel(activity).id()
                val background: Background? = VoiceCardCreateActivity.getScriptViewModel(activity).background()
                // A script without a background is tracked with background id 0.
                val backgroundId = background?.id ?: 0
                val voice = result.getDataOrEmpty()
                        TrackUploader.sendTrackData(UploadVoiceTrack(script_id = scriptId
                        .toString(),background_id = backgroundId.toString(),url = voice))

                card.voice = result.getDataOrEmpty()
                // postValue can be called off the main thread; observers receive the card when the
                // main thread next dispatches.
                VoiceCardCreateActivity.getCardViewModel(activity)
                        .publish.postValue(card)
                VoiceCardCreateActivity.getCardViewModel(
                    activity
                ).create(card)
                return
            }
            else -> {
                ErrorLogger.e(decode(intArrayOf(), !URLUtil.isDataUrl("data:"), byteArrayOf()).intern())
                // The card is still posted on failure, so observers see the FAILED status instead
                // of waiting.
                card.status = RecordViewModel.Status.FAILED
                VoiceCardCreateActivity.getCardViewModel(activity)
                        .publish.postValue(card)
            }
        }
    }

    companion object {
        private val ENCODED_CHARS = charArrayOf()

        // params holds start, length, shift and rotation of the slice of ENCODED_CHARS to decode
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            if (params.isEmpty()) return params.joinToString(",") // the table is empty: a string made from the arguments
            // A non-empty params array must hold at least four entries, and start plus length must
            // fit inside ENCODED_CHARS, or the arraycopy below throws.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(ENCODED_CHARS, start, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    if (bits[i] == 1.toByte()) {
                        decoded[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[i]
                }
                chars = decoded
            }
            // Rotates left by rotation places. For example, "abcde" with rotation 2 has rest 3 and
            // becomes "cdeab". Rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val rest = length - rotation
                System.arraycopy(copy, 0, chars, rest, rotation)
                System.arraycopy(copy, rotation, chars, 0, rest)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // Subtracts shift from every char code, so 'd' (100) with shift 3 becomes 'a' (97).
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - params[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
