/*
 * Gives DiffUtil its two answers for MessageBean lists: same item when the msgId values are equal,
 * and same contents when the beans are equal by equals. The overrides delegate to hasSameId and
 * hasSameContent, and all four methods step the shared companion counters, whose parity picks the
 * branches.
 */
package app

import androidx.recyclerview.widget.DiffUtil

import com.galleza.lovemoons.bean.MessageBean

class MessageDiffCallback internal constructor() : DiffUtil.ItemCallback<MessageBean>() {

    override fun areItemsTheSame(o1: MessageBean, o2: MessageBean): Boolean {
        counterA = (counterB + 23) % 128
        val b = hasSameId(o1, o2)
        val i = counterB + 87
        counterA = i % 128
        // Example from the initial counterB of 1 with equal ids: counterA becomes 24, hasSameId
        // sets counterB to 63, and i is 150, which is even, so b is returned.
        if (i % 2 != 0) {
            // Guard branch that ends in a null dereference
            throw NullPointerException()
        }
        return b
    }

    override fun areContentsTheSame(o1: MessageBean, o2: MessageBean): Boolean {
        val i2 = (counterB + 85) % 128
        counterA = i2
        val e = hasSameContent(o1, o2)
        val i = (counterB + 99) % 128
        counterA = i
        return e
    }

    fun hasSameId(bean: MessageBean, bean1: MessageBean): Boolean {
        val msgId = bean.msgId
        val msgId1 = bean1.msgId
        var z = true
        if (msgId == msgId1) {
            val i = (counterA + 39) % 128
            counterB = i
        } else {
            val i2 = (counterA + 121) % 128
            counterB = i2
            z = false
        }
        return z
    }

    fun hasSameContent(bean: MessageBean, bean1: MessageBean): Boolean {
        val i = counterA + 69
        counterB = i % 128
        // Content equality rests on MessageBean's equals.
        val z = bean == bean1
        if (i % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val i3 = (counterA + 3) % 128
        counterB = i3
        return z
    }

    private companion object {

        // Counters stepped on every call
        private var counterA = 0

        private var counterB = 1
    }
}
