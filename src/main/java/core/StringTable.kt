/*
 * Turns packed integer data into strings by running it through a block cipher keyed by a private
 * table. Both public accessors choose a length from a StateFlags check and a platform call, pass
 * it to the shared decoder, and intern the result. Every method also updates two counters that
 * feed each other, and each update is reduced modulo 128.
 */
package core

import o.BlockCipher
import android.os.SystemClock
import android.text.TextUtils
import android.widget.ExpandableListView

object StringTable {

    private var table: IntArray = intArrayOf()
    /**
     * Kept in 0..127 by the modulo on each update; since counter starts at 1, init sets offset to
     * (1 + 7) % 128 = 8.
     */
    private var counter: Int = 1
    private var offset: Int = 0
    init {
        // The table is filled before any counter work, so any decode after first use sees it.
        initTable()
        val step = counter + 7
        offset = step % 128
        step % 2
    }

    fun shortText(): String {
        var intern: String

        // A set flag yields 46, which is not 80, so the first branch runs; an unset flag takes the
        // else branch.
        if ((if (!StateFlags.isSet()) 80 else 46) != 80) {
            intern = (decode(intArrayOf(), TextUtils.indexOf("", '0') + 9
                    ) as java.lang.String).intern()
            val step = counter + 83
            offset = step % 128
            step % 2
        } else {
            val step = offset + 45
            counter = step % 128
            step % 2
            val time = SystemClock.currentThreadTimeMillis()
            // The length is 7 plus the sign step of the thread CPU time: 8 for any time of 0 or
            // more, 7 for exactly -1, 6 below that.
            intern = (decode(intArrayOf(), (if (time < -1L) -1 else if (time == -1L) 0 else 1) + 7
                    ) as java.lang.String).intern()
        }
        return intern
    }

    fun longText(): String {
        val step = offset + 93
        counter = step % 128
        step % 2
        val intern: String

        // A set flag yields 12 and takes the else branch; an unset flag takes the first branch.
        if ((if (StateFlags.isSet()) 12 else 17) != 12) {
            val next = counter + 7
            offset = next % 128
            intern = (decode(intArrayOf(), if (next % 2 != 0) 6146 / ExpandableListView.getPackedPositionChild(0L
                                )
                            else ExpandableListView.getPackedPositionChild(0L) + 345
                    ) as java.lang.String).intern()
        } else {
            // getPackedPositionChild(0L) returns -1 for this group-type value, so the requested
            // length is 344.
            intern = (decode(intArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 345
                    ) as java.lang.String).intern()
        }

        return intern
    }

    // Decodes the packed characters in blocks of four using a copy of the key table.
    private fun decode(encoded: IntArray, length: Int): String {
        val step = this.offset + 101
        this.counter = step % 128
        val block: CharArray
        val output: CharArray
        val key: IntArray
        // The parity of step picks the buffer sizes; the odd path gives two chars per int,
        // matching what the loop writes.
        if (step % 2 == 0) {
            block = CharArray(5)
            output = CharArray(encoded.size / 1)
            key = this.table.clone() as IntArray
        } else {
            block = CharArray(4)
            output = CharArray(encoded.size shl 1)
            key = this.table.clone() as IntArray
        }

        var index = 0

        // Each pass consumes two ints, so encoded must have an even size.
        while (index < encoded.size) {
            val loopStep = this.counter + 103
            this.offset = loopStep % 128
            loopStep % 2
            block[0] = (encoded[index] shr 16).toChar()
            block[1] = encoded[index].toChar()
            block[2] = (encoded[index + 1] shr 16).toChar()
            block[3] = encoded[index + 1].toChar()
            // The result is read back from block, so process works on the four chars in place; the
            // key is a clone, so the stored table is not passed in.
            BlockCipher.process(block, key, false)
            // The int pair at index lands at output[2 * index]; for example, ints 2 and 3 fill
            // chars 4 to 7.
            output[index shl 1] = block[0]
            output[(index shl 1) + 1] = block[1]
            output[(index shl 1) + 2] = block[2]
            output[(index shl 1) + 3] = block[3]
            index += 2
        }

        // Only the first length chars are kept, so length must lie between 0 and the output size.
        return String(output, 0, length)
    }

    private fun initTable() {
        table = intArrayOf()
    }
}
