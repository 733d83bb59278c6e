/*
 * Receives recorder events and forwards them to the activity held by the owning RecorderFactory.
 * Errors and completions are logged through IKLog with prefixes built by the private decode, and
 * progress goes straight to the activity. Each finished recording is added to the activity's
 * record holder, and the activity's obtained flag decides whether onRecordFinished runs.
 */
package com.galleza.lovemoons.voice

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.ViewConfiguration
import com.quavatro.ingkee.logger.IKLog
import o.KeyStream
import o.VoiceRecordListener

/**
 * 语音录制回调
 * 1.录制过程进度回调
 * 2.录制完成回调
 */
class RecorderCallback internal constructor(private val owner: RecorderFactory) : VoiceRecordListener {
    /**
     * 录制消息回调
     * @param message 消息内容
     */
    override fun onError(message: String) {
        // Only logs the message; neither the recorder nor the activity changes on error.
        IKLog.d(decode(ViewConfiguration.getLongPressTimeout() shr 16, charArrayOf(),
                (TextUtils.getTrimmedLength("") + 12935).toChar(), charArrayOf(),
                charArrayOf()).intern() + message)
    }

    /**
     * 语音进度回调
     * @param path 音频文件路径
     * @param progress 当前进度
     */
    override fun onProgress(path: String, progress: Float) {
        // Progress reaches the activity unchanged; the path argument is not used here.
        VoiceCardCreateActivity.updateProgress(owner.activity, progress)
    }

    /**
     * 录制完成回调
     * @param path 音频文件路径
     * @param duration 语音时长
     */
    override fun onRecorded(path: String, duration: Float) {
        IKLog.d(decode(PhoneNumberUtils.toaFromString("") - 1947674449, charArrayOf(),
                (TextUtils.getCapsMode("", 0, 0) + 42625).toChar(), charArrayOf(),
                charArrayOf()).intern() + path + decode(129 - PhoneNumberUtils.toaFromString(""), charArrayOf(),
                (TextUtils.indexOf("", "") + 45465).toChar(), charArrayOf(),
                charArrayOf()).intern() + duration)
        // The record is stored before the flag check, so every completion, including the first,
        // reaches the holder.
        VoiceCardCreateActivity.getRecordHolder(owner.activity).addRecord(path, duration)
        // The first completion only sets the flag and skips onRecordFinished; from the second
        // completion on, the flag is already true and onRecordFinished runs.
        if (!VoiceCardCreateActivity.getObtained(owner.activity)) {
            VoiceCardCreateActivity.setObtained(owner.activity, true)
        } else {
            VoiceCardCreateActivity.onRecordFinished(owner.activity)
        }
    }

    companion object {
        private const val CHAR_KEY = '\ua845'
        private const val LONG_KEY: Long = 0
        private const val INT_KEY = 0

        /**
         * 解码内置字符串
         */
        private fun decode(offset: Int, data: CharArray, key: Char, state: CharArray, seed: CharArray): String {
            // With an empty seed, data is returned as a string as-is, without the key stream.
            if (seed.isEmpty()) return String(data) // the tables are empty: a string made from the arguments
            // Both arrays are copied so that KeyStream.next and the edits below change only local
            // arrays and never the caller's; seed needs at least four entries and state at least
            // three.
            val mixKey = seed.clone()
            val mixState = state.clone()
            mixKey[0] = (key.code xor mixKey[0].code).toChar()
            mixState[2] = mixState[2] + offset
            val result = CharArray(data.size)
            for (index in data.indices) {
                KeyStream.next(mixKey, mixState, index)
                // Each output char is the data char XORed with one of the first four key entries,
                // picked by (index + 3) % 4: index 0 uses entry 3, index 1 entry 0, index 4 entry
                // 3 again.
                result[index] = (data[index].code.toLong() xor mixKey[(index + 3) % 4].code.toLong()
                        xor LONG_KEY xor INT_KEY.toLong() xor CHAR_KEY.code.toLong()).toInt().toChar()
            }
            return String(result)
        }
    }
}
