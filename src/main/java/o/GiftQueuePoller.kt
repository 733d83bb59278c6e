/*
 * Drains the shared GiftResourceManager queue and flags the manager as playing while it does so.
 * On each pass it takes the head gift as the current gift and logs its resId. It asks the manager
 * to download the gift when it is a Spine resource, then suspends for 100 ms before checking the
 * queue again.
 */
package o

import common.LogFormatter
import com.galleza.lovemoons.http.GiftResource
import com.galleza.lovemoons.http.SpineGiftResource
import common.GiftResourceManager as GiftPlayer
import com.quavatro.ingkee.logger.IKLog
import kotlinx.coroutines.delay

object GiftQueuePoller {

    private const val xorKey = -9177567031246356871L

    suspend fun poll() {
        GiftPlayer.setPlaying(GiftPlayer.instance, true)

        // The queue is checked for emptiness before each poll, so the loop ends on the first pass
        // that finds it empty.
        while (true) {
            val isEmpty = GiftPlayer.getGiftQueue(GiftPlayer.instance).isEmpty()
            if (isEmpty) break

            val buff = GiftPlayer.instance
            GiftPlayer.setCurrentGift(buff, GiftPlayer.getGiftQueue(buff).poll() as GiftResource?)
            IKLog.i(LogFormatter.format(decode(charArrayOf()).intern() + GiftPlayer.getCurrentGift(GiftPlayer.instance)?.resId))

            val consumer = GiftPlayer.instance
            GiftPlayer.getCurrentGift(consumer)?.let {
                if (it is SpineGiftResource) {
                    val buff = GiftPlayer.instance
                    buff.downloadResource(it)
                }
            }
            delay(100L)
        }
        IKLog.i(LogFormatter.format(decode(charArrayOf()).intern()))
        // The playing flag is cleared only here, after the loop's single exit.
        GiftPlayer.setPlaying(GiftPlayer.instance, false)
    }

    private fun decode(args: CharArray): String {
        if (args.isEmpty()) return String(args) // the table is empty: a string made from the arguments
        val ret = CharArray(args.size - 1)
        var i = 1
        while (i < args.size) {
            // Each character is XORed with its index times the first character and then with
            // xorKey; only the low 16 bits are kept.
            ret[i - 1] = (args[i].code.toLong() xor (i * args[0].code).toLong() xor xorKey).toInt().toChar()
            i++
        }
        return String(ret)
    }
}
