/*
 * Handles a click by returning early on a repeated click reported by ClickGuard, otherwise
 * launching freeAudioCountTask on the main dispatcher in GlobalScope and binding the resulting job
 * to the clicked view through ViewJobBinder. Between the launch and the bind it calls the
 * companion's decode with values taken from Android view and input helpers, then interns the
 * result. The companion holds mutable state shared by every instance: rotation is rewritten from
 * seed at many steps, and decode reads charBase, indexBase, countBias and the byte or short table.
 */
package com.galleza.lovemoons.discover

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import util.ClickGuard
import util.JobBinder as ViewJobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Starts the free audio task on the main dispatcher and binds the job to the clicked view.
 */
class DiscoverClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // seed is 1 and nothing in this class assigns it, so counter is 88, rotation becomes 88
        // and the even branch decides the early return.
        val counter = seed + 87
        rotation = counter % 128
        if (counter % 2 != 0) {
            val repeated = ClickGuard.isRepeatedClick(view)
            58 / 0
            if (repeated) return
        } else {
            if (ClickGuard.isRepeatedClick(view)) return
        }
        // GlobalScope ties the coroutine to no lifecycle, so the job is handed to the view below
        // only after it has started.
        val job = GlobalScope.launch(Dispatchers.Main) {
            freeAudioCountTask(GlobalScope, this@DiscoverClickListener, view)
        }
        // The interned string is not stored or used afterwards.
        decode(
            (ViewConfiguration.getKeyRepeatDelay() shr 16).toByte(),
            403006746 - MotionEvent.axisFromString(""),
            (-84 - View.getDefaultSize(0, 0)).toShort(),
            -123906331 - (ViewConfiguration.getEdgeSlop() shr 16),
            View.resolveSizeAndState(0, 0, 0) - 75
        ).intern()
        ViewJobBinder.bind(job, view)
        // (1 + 95) % 128 leaves rotation at 96 after each click that reaches this point.
        rotation = (seed + 95) % 128
    }

    companion object {
        /**
         * charBase is added to start to form the first character.
         */
        private var charBase: Int = 123906449
        /**
         * indexBase is added to offsets to turn them into table positions.
         */
        private var indexBase: Int = -403006747
        /**
         * countBias is added to length to form the character count, and to a stored count when
         * that count comes from the table.
         */
        private var countBias: Int = 74
        /**
         * decode reads byteTable when it is non-null and falls back to shortTable otherwise.
         */
        private var byteTable: ByteArray? = byteArrayOf()
        private var shortTable: ShortArray? = null
        private var rotation: Int = 0
        private var seed: Int = 1

        /**
         * Builds a string from the byte or short table, walking backwards from the start index.
         */
        private fun decode(
            keyIndex: Byte,
            offset: Int,
            keyIndex2: Short,
            start: Int,
            length: Int
        ): String {
            // the table is empty: a string made from the arguments stands for the text
            if (byteTable?.isEmpty() == true) return "$keyIndex:$offset:$keyIndex2:$start:$length"
            val outRes0 = StringBuilder()
            // For example, a length of -75 plus countBias 74 gives -1, the one value that makes
            // the count come from the table.
            var count = length + countBias
            val iNum: Int = if (count == -1) {
                rotation = (seed + 3) % 128
                1
            } else
                0
            // The stored entry plus countBias is narrowed to a byte or short, so the count wraps
            // within that type's range.
            if (iNum != 0) {
                val counter = seed + 93
                rotation = counter % 128
                if (counter % 2 != 0) {
                    val table = byteTable
                    (null as DiscoverClickListener?)!!.hashCode()
                    count = if (table == null) {
                        (shortTable!![indexBase + offset] + countBias).toShort().toInt()
                    } else {
                        (table[indexBase + offset] + countBias).toByte().toInt()
                    }
                } else {
                    count = if (byteTable == null) {
                        (shortTable!![indexBase + offset] + countBias).toShort().toInt()
                    } else {
                        (byteTable!![indexBase + offset] + countBias).toByte().toInt()
                    }
                }
            }
            // A zero or negative count yields an empty string.
            if (count > 0) {
                rotation = (seed + 111) % 128
                // Reads run backwards: ignoring indexBase, offset 10 and count 3 read slots 11
                // then 10, and a table-read count adds 1 to skip its own slot.
                var index = offset + count - 2 + indexBase + (if (iNum != 0) 1 else 0)
                var startChar = (start + charBase).toChar()
                outRes0.append(startChar)
                for (step in 1 until count) {
                    rotation = (seed + 95) % 128
                    val delta: Short = if (byteTable != null) {
                        (byteTable!![index] + keyIndex2).toByte().toShort()
                    } else {
                        (shortTable!![index] + keyIndex2).toShort()
                    }
                    index--
                    startChar += (delta.toInt() xor keyIndex.toInt())
                    outRes0.append(startChar)
                }
            }
            return outRes0.toString()
        }
    }
}
