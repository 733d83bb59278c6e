/*
 * When invoked with a message, starts the charge flow on the adapter's activity and passes it a
 * string that the companion decode rebuilds. invoke and decode share counterA and counterB, and
 * the parity of their sums picks the branch and whether an exception follows.
 */
package o

import com.galleza.lovemoons.bean.MessageBean
import o.NestedScrollView

class MessageChargeHandler(private val handler: MessageListAdapter) :
    (MessageBean) -> Unit {
    override fun invoke(bean: MessageBean) {
        val i = counterB + 69
        counterA = i % 128
        if (i % 2 == 0) {
            handler.getActivity().startCharge(decode(charArrayOf()).intern())
        } else {
            handler.getActivity().startCharge(decode(charArrayOf()).intern())
            throw NullPointerException()
        }
        val j = counterB + 59
        counterA = j % 128
        if (j % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    companion object {
        private var counterA = 0
        private var counterB = 1

        private const val keyPart0 = '\u837e'
        private const val keyPart1 = '\u0939'
        private const val keyPart2 = '\u9cd5'
        private const val keyPart3 = '\u0ce6'

        // Decodes the characters pairwise; the first decoded character holds the string length
        private fun decode(chars: CharArray): String {
            counterA = (counterB + 3) % 128
            val out = CharArray(chars.size)
            val pair = CharArray(2)
            var index = 0
            // Characters are read two at a time, so chars[index + 1] must exist and the input
            // length has to be even.
            while (index < chars.size) {
                counterB = (counterA + 31) % 128
                pair[0] = chars[index]
                pair[1] = chars[index + 1]
                // getNum receives the pair and the four key characters, and out takes whatever
                // pair holds afterwards.
                NestedScrollView.getNum(pair, keyPart0, keyPart1, keyPart2, keyPart3)
                out[index] = pair[0]
                out[index + 1] = pair[1]
                index += 2
            }
            // The code of character 0 is the length: if the first decoded char has code 5, the
            // result is the five characters from index 1.
            return String(out, 1, out[0].code)
        }
    }
}
