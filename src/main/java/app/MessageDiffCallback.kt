package app

import com.galleza.lovemoons.bean.MessageBean

class MessageDiffCallback internal constructor() : DiffHelper.ItemComparator() {

    override fun isSameItem(o1: Any?, o2: Any?): Boolean {
        counterA = (counterB + 23) % 128
        val b = hasSameId(o1 as MessageBean, o2 as MessageBean)
        val i = counterB + 87
        counterA = i % 128
        if (i % 2 != 0) {
            // Guard branch that ends in a null dereference
            throw NullPointerException()
        }
        return b
    }

    override fun isSameContent(o1: Any?, o2: Any?): Boolean {
        val i2 = (counterB + 85) % 128
        counterA = i2
        val e = hasSameContent(o1 as MessageBean, o2 as MessageBean)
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
