/*
 * Observes an integer count and makes the activity's imUnread view visible when the count is
 * positive; zero or negative counts leave the view unchanged, so it is never hidden here. A
 * private helper rebuilds a string from a start character offset by decodeOffset. Each next
 * character adds a table entry, adjusted by delta and xored with mask, to the previous character,
 * walking the table backwards.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.TextView
import common.DataObserver

/**
 * Shows the unread marker when the observed count is positive.
 */
class RemainingTimeObserver<T>(private val activity: FamilyGroupChatActivity) :
    DataObserver<T> {


    companion object {

        private var decodeKey = -1749697989

        private var lotteryState = 86

        private var byteTable: ByteArray? = byteArrayOf()


        private var shortTable: ShortArray? = null

        private var decodeOffset = 418888623
    }

    override fun onDataChanged(t: T?) {
        // The cast to Int throws if the observed value is null or not an Int.
        showUnread(t as Int)
    }

    fun showUnread(count: Int) {
        if (count > 0) {
            val view = activity.findViewById<TextView>(R.id.imUnread)
            view.visibility = View.VISIBLE

        }
    }

    // Rebuilds a string from a start character and deltas read backwards from the lookup tables
    private fun decodeText(mask: Byte, index: Int, delta: Short, firstChar: Int, lengthOffset: Int): String {

        val builder = StringBuilder()
        var length = lotteryState
        length += lengthOffset

        // Only when lotteryState plus lengthOffset is -1 is the length read from byteTable, or
        // from shortTable if byteTable is null.
        val fromTable = length == -1
        if (fromTable) {
            length = if (byteTable != null) {
                (byteTable!![index + decodeKey]+ lotteryState).toByte().toInt()
            } else {
                (shortTable!![index + decodeKey]+ lotteryState).toShort().toInt()
            }
        }
        // A length of zero or less returns an empty string.
        if (length > 0) {
            val position = index + length - 2 + decodeKey
            val start = position + if (fromTable) 1 else 0
            var current = (firstChar + decodeOffset).toChar()
            builder.append(current)
            var cursor = start
            for (j in 1 until length) {
                val nextCursor: Int
                val step: Int
               if (byteTable == null) {
                   nextCursor = cursor - 1
                   step = (shortTable!![cursor] + delta).toShort().toInt()
               } else {
                    nextCursor = cursor - 1
                   step = (byteTable!![cursor] + delta).toByte().toInt()
               }
                current = (current.toInt() + (mask.toInt() xor step)).toChar()
                cursor = nextCursor
                builder.append(current)
            }
        }
        return builder.toString()
    }
}
