/*
 * Provides a RecyclerView row holder whose subclasses override bind and can report taps with the
 * row position. Its companion keeps a char-shifting routine, and the nested ListRange checks
 * whether two positions fall inside a window of a list whose default bounds come from the parity
 * of counters in its own companion.
 */
package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** Binds the row's data; the base binds nothing. */
    open fun bind(data: Any?, position: Int) {}

    /** A tap on the row tells the listener the row's view and its position in the adapter. */
    fun setOnItemClick(listener: OnItemClickListener) {
        // The position is read at tap time, so it is RecyclerView.NO_POSITION (-1) once the holder
        // is no longer bound.
        itemView.setOnClickListener { v -> listener.onItemClick(v, bindingAdapterPosition) }
    }

    companion object {
        private var counter = 0
        private var seed = 1
        private var shift = 94

        /**
         * Each char becomes its input plus delta minus shift; for example 'a' (97) with delta 3
         * and shift 94 gives code 6.
         */
        private fun decodeText(split: Int, chars: CharArray, len:Int, reverse: Boolean, delta:Int): String {
            counter = (seed + 41) % 128
            var result = CharArray(len)
            var i = 0
            while (i < len) {
                result[i] = chars.get(i) + delta
                result[i] = result[i] - shift
                i++
            }

            // Rotates left by split: with len 5 and the chars abcde, split 2 moves ab into the
            // last two slots and cde to the front, giving cdeab.
            if (split > 0) {
                val tempText = CharArray(len)
                System.arraycopy(result, 0, tempText, 0, len)
                System.arraycopy(tempText, 0, result, len - split, split)
                System.arraycopy(tempText, split, result, 0, len - split)
            }

            if (reverse) {
                val tempText = CharArray(len)
                var j = 0
                while (j < len) {
                    counter = (seed + 81) % 128
                    if (counter % 2 != 0) {
                        tempText[j] = result[(len ushr j) / 0]
                        j += 0
                        continue
                    }
                    tempText[j] = result[len - j - 1]
                    j++
                }
                result = tempText
            }

            return String(result)
        }
    }

    /**
     * Covers indexes from startInListIndex up to, but not including, list.size minus
     * endInListLastIndex, using the list's size at the time of each check.
     */
    class ListRange(private val list: List<*>, private val startInListIndex: Int = defaultStart(), private val endInListLastIndex: Int = defaultEnd()) {

        companion object {
            private var seed = 1
            private var counter = 0

            private var mixA = 0
            private const val mixKey = 1845136005084467256L
            private var mixChar = '\u0000'

            /**
             * On a first call seed is 1, so next is 110, counter becomes 110 and the start
             * defaults to 0.
             */
            private fun defaultStart(): Int {
                val next = seed + 109
                counter = next % 128
                return if (next % 2 != 0) 1 else 0
            }

            /**
             * When both defaults are used this runs right after defaultStart: from counter 110,
             * next is 197, seed becomes 69 and the end trim defaults to 0.
             */
            private fun defaultEnd(): Int {
                val next = counter + 87
                seed = next % 128
                return if (next % 2 == 0) 1 else 0
            }

            /**
             * Works on clones of cs1 and cs2, leaving the caller's arrays as they are;
             * CharMixer.mix updates the copies before each char, which is then xored with a copy
             * char, mixKey, mixA and mixChar, and the parity of seed + 55 picks the formula and a
             * step of 1 or 67.
             */
            private fun decodeSegment(split: Int, cs: CharArray, c: Char, cs1: CharArray, cs2: CharArray): String {
                val nc2 = cs2.clone()
                val nc1 = cs1.clone()
                nc2.set(0, (c.code xor nc2.get(0).code).toChar())
                nc1.set(2, (nc1.get(2).code + split).toChar())

                val result = CharArray(cs.size)
                var i = 0
                while (i < cs.size) {
                    val next = seed + 55
                    counter = next % 128

                    if (next % 2 == 0) {
                        CharMixer.mix(nc2, nc1, i)
                        result[i] = (cs[i].code.toLong() xor nc2[(i + 3) % 4].code.toLong() xor mixKey xor mixA.toLong() xor mixChar.code.toLong()).toInt().toChar()
                        i++
                    } else {
                        CharMixer.mix(nc2, nc1, i)
                        result[i] = ((cs[i].code.toLong() xor nc2[(i ushr 5) / 3].code.toLong() xor mixKey xor mixA.toLong()) - mixChar.code.toLong()).toInt().toChar()
                        i += 67
                    }
                }

                val resultStr = String(result)

                counter = (seed + 103) % 128

                return resultStr
            }
        }

        // True when both positions lie inside the range.
        fun isWithin(first: Int, last: Int): Boolean {
            counter = (seed + 77) % 128
            val start = startInListIndex
            val end = countInRange()

            // The first position must satisfy start <= first < end; with size 10, start 0 and trim
            // 0 the end is 10, so first 3 with last 9 lies inside and last 10 does not.
            if (start <= first && end > first) {
                val start2 = startInListIndex
                val end2 = countInRange()
                if (start2 > last) {
                    seed = (counter + 55) % 128
                } else if (end2 > last) return true
            }
            return false
        }

        /**
         * Gives the exclusive end of the range: size 10 with endInListLastIndex 1 yields 9.
         */
        private fun countInRange(): Int {
            seed = (counter + 45) % 128
            val result = list.size - endInListLastIndex
            val next = counter + 75
            seed = next % 128
            if (next % 2 != 0) {
                return (result)
            }
            throw NullPointerException()
        }
    }
}
