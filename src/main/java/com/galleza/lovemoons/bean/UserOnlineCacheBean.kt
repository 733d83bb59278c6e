/*
 * Wraps a cached list of online users, and delegates equality and hashing to that list. toString
 * places the list between two text pieces that decode builds from a character array, an offset, a
 * rotation and an optional reversal. Every override and the decode loop step the shared companion
 * counters modulo 128, and their parity picks where decode's loop starts and how far it advances.
 */
package com.galleza.lovemoons.bean

import android.graphics.Color
import android.text.AndroidCharacter
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.ExpandableListView
import com.galleza.lovemoons.http.UserOnlineBean
import com.quavatro.ingkee.base.utils.ProguardKeep

data class UserOnlineCacheBean(val list: List<UserOnlineBean>) : ProguardKeep {

    companion object {
        private var stateA: Int = 0
        private var stateB: Int = 1
        /**
         * decode subtracts this from every character after adding decryptionKey, so with
         * decryptionKey 0 a code of 300 becomes 126.
         */
        private var shift: Int = 174
    }

    // Rebuilds a string from its characters: offset and shift, rotation and optional reversal
    private fun decode(left: Int, cryptKey: CharArray, right: Int, flag: Boolean, decryptionKey: Int): String {
        val start = stateA + 23
        stateB = start.mod(128)
        val plaintextFragment: CharArray = CharArray(right)
        var position = if (start % 2 == 0) 1 else 0
        // Each character is the cryptKey code plus decryptionKey, minus shift. An even step adds
        // 92 to the position instead of 1.
        while (position < right) {
            val step = stateA + 95
            stateB = step.mod(128)
            plaintextFragment[position] = (cryptKey[position].code + decryptionKey).toChar()
            plaintextFragment[position] = plaintextFragment[position] - shift
            position += if (step % 2 == 0) 92 else 1
        }
        // Rotates left by left, so with right 5 and left 2, abcde becomes cdeab.
        if (left > 0) {
            val decryptedValues = CharArray(right).also { plaintextFragment.copyInto(it, 0, 0, right) }
            val segment: Int = right - left
            decryptedValues.copyInto(plaintextFragment, segment, 0, left)
            decryptedValues.copyInto(plaintextFragment, 0, left, left + segment)
        }
        return when (flag) {
            true -> {
                val encryptedData = CharArray(right)
                // Reverses the characters into a new array, so abc becomes cba, and restepping
                // stateA on every character.
                for (index in 0 until right) encryptedData[index] = plaintextFragment[right-index-1].also { stateA = (stateB+95).mod(128) }
                String(encryptedData)
            }
            else -> String(plaintextFragment)
        }
    }



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        stateB = (stateA+77).mod(128)
        if (other !is UserOnlineCacheBean) return false
        stateA = (stateB+117).mod(128)
        return list == other.list
    }

    override fun hashCode(): Int {
        stateA = (stateB + 57).mod(128)
        stateB = (stateA + 93).mod(128)
        val result = list.hashCode()
        return result
    }

    override fun toString(): String {
        val text = decode(17 - Color.red(0), charArrayOf(), 29 - AndroidCharacter.getEastAsianWidth('0'), URLUtil.isHttpsUrl("https://"), -16776946 - Color.rgb(0, 0, 0)).intern() + "$list" + decode((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1, charArrayOf(), 1 - (ViewConfiguration.getFadingEdgeLength() shr 16), android.os.Process.supportsProcesses(), ExpandableListView.getPackedPositionChild(0L) + 216).intern()
        stateA = (stateB+39).mod(128)
        return text
    }
}
