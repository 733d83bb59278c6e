/*
 * Maps a List<String> to a Pair or to null. The first element is compared with a constant that
 * decode produces from int pairs through BlockCipher. On a match, the first element is paired with
 * the second element parsed as a Long, or with -1 when parsing fails. INSTANCE is the single
 * shared object.
 */
package com.galleza.lovemoons.view_holder

import android.text.TextUtils
import o.BlockCipher
class GroupChatRouteActionExecuteAction2Queries private constructor() : (Any?) -> Any? {
    companion object {
        private var counter: Int = 1
        private lateinit var keyTable: IntArray
        private var offset: Int = 0

        @JvmField
        val INSTANCE: GroupChatRouteActionExecuteAction2Queries

        /**
         * keyTable is assigned before INSTANCE exists, so decode never reads the lateinit field
         * while it is unset.
         */
        init {
            initKeyTable()
            INSTANCE = GroupChatRouteActionExecuteAction2Queries()
            offset = (counter + 93) % 128
        }

        private fun initKeyTable() {
            keyTable = IntArray(0)
        }

        // Each pair of ints holds four chars that are deciphered block by block with the key table
        private fun decode(codes: IntArray, length: Int): String {
            val i1 = counter + 21
            offset = i1 % 128
            val block: CharArray
            val out: CharArray
            val table: IntArray
            // Odd i1 takes a five-char block and an output as long as codes. Even i1 takes four
            // chars and twice the length, which matches two chars per int.
            if (i1 % 2 != 0) {
                block = CharArray(5)
                out = CharArray(codes.size shr 0)
                table = keyTable.clone()
            } else {
                block = CharArray(4)
                out = CharArray(codes.size shl 1)
                table = keyTable.clone()
            }
            var i = 0
            // codes must have an even length, because each step also reads codes[i + 1].
            while (i < codes.size) {
                offset = (counter + 17) % 128
                // The high 16 bits of each int become one char and the truncated low 16 bits the
                // next, so 0x00410042 yields 0x41 and then 0x42.
                block[0] = (codes[i] shr 16).toChar()
                block[1] = codes[i].toChar()
                block[2] = (codes[i + 1] shr 16).toChar()
                block[3] = codes[i + 1].toChar()
                // Because the cipher works on a clone, keyTable stays unchanged even if process
                // writes into the table.
                BlockCipher.process(block, table, false)
                // Int index i maps to char index 2i, so the pair at i and i + 1 fills four chars
                // starting at 2i.
                val j = i shl 1
                out[j] = block[0]
                out[j + 1] = block[1]
                out[j + 2] = block[2]
                out[j + 3] = block[3]
                i += 2
            }
            // length must not exceed out's size, or the String constructor throws.
            val str = String(out, 0, length)
            val i2 = offset + 117
            counter = i2 % 128
            if (i2 % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return str
        }
    }

    /**
     * A non-list argument fails the cast with ClassCastException. The String element type is
     * checked only when elements are read.
     */
    override fun invoke(p1: Any?): Any? {
        val i = offset + 73
        counter = i % 128
        @Suppress("UNCHECKED_CAST")
        val pair = invoke(p1 as List<String>)
        // offset stays even, so i is always odd and this is not reached
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        offset = (counter + 33) % 128
        return pair
    }

    fun invoke(list: List<String>): Pair<String, Any>? {
        offset = (counter + 83) % 128
        // list[0] throws on an empty list. The cheap hashCode comparison runs first, so decode
        // runs only for strings with that hash.
        val s = list[0]
        val pair: Pair<String, Any>?
        if (s.hashCode() != -1102433529 || s != decode(IntArray(0), 6 - TextUtils.indexOf("", "", 0)).intern()) {
            pair = null
        } else {
            // The value stays -1 when list[1] is missing or is not a valid Long, because the
            // exception from either case is caught.
            var value = -1L
            try {
                value = list[1].toLong()
            } catch (e: Exception) {
            }
            // The key is list[0] itself, and the value is a boxed Long.
            pair = list[0] to value
        }
        counter = (offset + 113) % 128
        return pair
    }
}
