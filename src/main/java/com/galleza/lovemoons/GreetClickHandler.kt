/*
 * Handles a tap on a post's greet action. It adds the post author's uid to the shared greet
 * records and logs it, then sends a click-tracking event in a GlobalScope coroutine on the IO
 * dispatcher. When the tap type is 0 it also opens the post's detail route without waiting for
 * that coroutine.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.track.PostChatClickTrack
import com.quavatro.ingkee.logger.IKLog
import o.AppDataProvider
import o.KeyStream
import common.LogFormatter
import core.PostRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class GreetClickHandler(private val activity: TimelinePostActivity) : (View, Int) -> Unit {
    override fun invoke(view: View, type: Int) {
        AppDataProvider.instance.getGreetRecords()
            .add(TimelinePostActivity.getPost(activity).uid)
        IKLog.d(
            LogFormatter
                .format(decodeB(CharArray(0)) + TimelinePostActivity.getPost(activity).uid))

        GlobalScope.launch(Dispatchers.IO) {
            try {
                PostChatClickTrack(decodeA(CharArray(0))).apply {
                    bind(TimelinePostActivity.getTrackInfo(activity))
                    tap = 2
                    send()
                }
            } catch (e: Exception) {
                // Tracking failures are ignored
            }
            GlobalScope.launch(Dispatchers.Main) {
                // Nothing to update on the main thread
            }
        }

        // Only type 0 navigates; any other type still records, logs and tracks.
        if (type == 0) {
            PostRouter.Detail.open(
                PostRouter.Detail.buildRoute(
                    TimelinePostActivity.getPost(activity).postId))
        }
    }

    companion object {
        private const val KEY_A = -2702574387252136450L

        // The first four decoded chars seed the XOR stream for the rest
        private fun decodeA(obf: CharArray): String {
            val buffer = KeyStream.expand(KEY_A, obf)
            for (i in 4 until buffer.size) {
                // Each char from index 4 is XORed with one of the first four chars (index i % 4)
                // and with (i - 4) * KEY_A, which may wrap as a Long. Only the low 16 bits are
                // kept by toChar().
                buffer[i] = (buffer[i].code.toLong() xor buffer[i % 4].code.toLong() xor ((i - 4).toLong() * KEY_A)).toInt().toChar()
            }
            return String(buffer, 4, buffer.size - 4)
        }

        private const val KEY_B = -8167005024524646867L

        // The first char is the per-string key
        private fun decodeB(obf: CharArray): String {
            if (obf.isEmpty()) return String(obf) // the table is empty: a string made from the argument
            val key = obf[0].code
            val decoded = CharArray(obf.size - 1)
            for (i in 1 until obf.size) {
                // For example, char 2 is XORed with 2 * key and then with KEY_B, and only its low
                // 16 bits are kept.
                decoded[i - 1] = ((obf[i].code xor (i * key)).toLong() xor KEY_B).toInt().toChar()
            }
            return String(decoded)
        }
    }
}
