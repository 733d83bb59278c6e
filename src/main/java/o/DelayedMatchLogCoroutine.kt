/*
 * Waits one second, then acts only when the match config reports isGirl as true and the value
 * passed in is 1. Even then it stops if a one-to-one video call is busy or already running.
 * Otherwise it writes a debug log line, calls MatchManager.triggerMatch and then
 * setWaiting(false). IntegerLaunchConsumer creates one of these for each non-null value it
 * observes. The log tag and message come from decodeText, which turns packed ints back into chars
 * through CharBlockCipher and the companion's table.
 */
package o

import android.os.Process
import android.view.View
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.quavatro.ingkee.logger.IKLog
import kotlinx.coroutines.delay

class DelayedMatchLogCoroutine(private val delayValue: Int?) {
    suspend fun run() {
        delay(1000)
        // A null config counts as not true, so it also returns here.
        if (MatchManager.matchConfig?.isGirl() != true) return
        // Any other value, including null, does nothing after the delay.
        when (delayValue) {
            1 -> {
                if (VideoLinkOne2OneActivity.callState.isBusy || VideoLinkOne2OneActivity.isRunning()) return
                IKLog.d(
                    decodeText(
                        intArrayOf(),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 12
                    ).intern(),
                    decodeText(
                        intArrayOf(),
                        39 - (Process.myPid() shr 22)
                    ).intern()
                )
                MatchManager.triggerMatch()
                MatchManager.setWaiting(false)
            }
        }
    }

    companion object {
        private var table = intArrayOf()

        // Unpacks two chars per int and decodes them in blocks of four with a copy of the table.
        private fun decodeText(input: IntArray, length: Int): String {
            if (table.isEmpty()) return "${input.size},$length" // the table is empty: a string made from the arguments
            val temp = CharArray(4)
            val output = CharArray(input.size shl 1)
            // Transform gets a fresh copy on every call, so whatever it does leaves the shared
            // table as it was.
            val tableCopy = table.copyOf()
            // Each step reads two ints, so input needs an even size. Each int gives its high 16
            // bits, then its low 16 bits, as chars.
            for (i in input.indices step 2) {
                temp[0] = (input[i] shr 16).toChar()
                temp[1] = input[i].toChar()
                temp[2] = (input[i + 1] shr 16).toChar()
                temp[3] = input[i + 1].toChar()
                CharBlockCipher.transform(temp, tableCopy, false)
                output[i shl 1] = temp[0]
                output[(i shl 1) + 1] = temp[1]
                output[(i shl 1) + 2] = temp[2]
                output[(i shl 1) + 3] = temp[3]
            }
            // The output holds two chars per input int. Length keeps only its first chars.
            return String(output, 0, length)
        }
    }
}
