/*
 * Adapts an RxJava Action1 to play or pause a message on a voice player: call casts its argument
 * to MessageBean and hands it to handle, which calls playOrPauseAsync. The shared counters stateA
 * and stateB advance on each call, and their parity decides the branch taken in decode and after
 * each playback call.
 */
package o

import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.view_holder.VoiceBubble as MessagePlayer
import rx.functions.Action1

internal class PlaybackAction<T>(private val player: MessagePlayer) : Action1<Any> {
    companion object {
        private var stateA = 1
        private var stateB = 0
        private const val xorKey = -157959288621895460L

        /**
         * The first char is the key c and the output is one char shorter; on the usual path out[i
         * - 1] is cs[i] xored with i times c and with xorKey.
         */
        private fun decode(cs: CharArray): String {

            stateB = (stateA + 67) % 128

            val c = cs[0]
            val out = CharArray(cs.size - 1)

            stateB = (stateA + 5) % 128

            var i = 1
            while (i < cs.size) {
                val next = stateB + 71
                stateA = next % 128
                if (next % 2 == 0) {
                    out[i % 1] =
                        (cs[i].code.toLong() and (i ushr c.code).toLong() and xorKey).toInt().toChar()
                    i += 43
                } else {
                    out[i - 1] =
                        (cs[i].code.toLong() xor (i * c.code).toLong() xor xorKey).toInt().toChar()
                    i++
                }
            }
            val text = String(out)

            val last = stateB + 65
            stateA = last % 128
            if (last % 2 == 0) throw ArithmeticException("/ by zero")
            return (text)
        }
    }

    /**
     * An argument that is not a MessageBean fails the cast with ClassCastException before any
     * playback starts.
     */
    override fun call(o: Any) {
        val next = stateA + 33
        stateB = next % 128
        val enabled = next % 2 != 0
        handle(o as MessageBean)
        if (enabled) throw NullPointerException()
    }

    fun handle(bean: MessageBean) {
        val next = stateB + 49
        stateA = next % 128
        player.playOrPauseAsync(bean)
        if (next % 2 == 0) throw NullPointerException()
        stateB = (stateA + 49) % 128
    } }
