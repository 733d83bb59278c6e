/*
 * Builds navigation directions for two edit screens. create returns a TwoFieldKey carrying a key,
 * title, maxLength and lines, and createSingle returns a StringKey carrying a single key. Each
 * direction packs its fields into a Bundle under names that a private companion routine builds at
 * call time, and reports a fixed action id from R. Both classes base equality and hashing on their
 * fields. The companion objects hold mutable counters that are advanced modulo 128 on most calls,
 * so one set is shared by every instance of a class.
 */
package o

import android.os.Bundle
import androidx.navigation.NavDirections as BundleProvider
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import com.galleza.lovemoons.R

class BundleFactory {

    companion object {

        /**
         * Lookup table for decode: each grid cell index produced by GridCipher.cellAt is used as
         * an index into this array.
         */
        private var keyChars: CharArray = charArrayOf()

        /**
         * Passed to every GridCipher call in decode as the grid parameter.
         */
        private var keyShift: Char = '\u0003'

        private var stateA = 1
        private var stateB = 0

        /**
         * The four arguments are stored unchanged and come back out through getArguments on the
         * returned TwoFieldKey.
         */
        fun create(key: String, title: String, maxLength: Int, lines: Int): BundleProvider {
            val provider = TwoFieldKey(key, title, maxLength, lines)
            val step = stateB + 93
            stateA = step % 128
            return provider
        }

        /**
         * The returned StringKey carries only this key, which getArguments later writes as its
         * sole Bundle entry.
         */
        fun createSingle(key: String): BundleProvider {
            val provider = StringKey(key)
            val step = stateA + 41
            stateB = step % 128
            return provider
        }

        // Reverses the pairwise grid substitution used for obfuscated strings.
        private fun decode(source: CharArray, shift: Byte, size: Int): String {
            val table = keyChars
            val gridKey = keyShift
            var length = size
            val result = CharArray(length)
            if (length % 2 != 0) {
                val step = stateB + 83
                stateA = step % 128
                if (step % 2 == 0) {
                    length += 118
                    result[length] = (source[length].code * shift).toChar()
                } else {
                    // With an odd size, the last character is decoded alone by subtracting shift,
                    // and the length shrinks by one so the pair loop sees only full pairs, e.g.
                    // size 5 handles index 4 here and then pairs (0,1) and (2,3).
                    length--
                    result[length] = (source[length].code - shift).toChar()
                }
            }
            // At least two characters are needed to form a pair; shorter input leaves result as it
            // was after the odd-length step.
            if (length > 1) {
                var index = 0
                while (index < length) {
                    val first = source[index]
                    val nextPos = index + 1
                    val second = source[nextPos]
                    // Identical characters skip the grid and are each lowered by shift.
                    if (first != second) {
                        val firstRow = GridCipher.rowOf(first, gridKey)
                        val firstColumn = GridCipher.columnOf(first, gridKey)
                        val secondRow = GridCipher.rowOf(second, gridKey)
                        val secondColumn = GridCipher.columnOf(second, gridKey)
                        // When both characters share a column, each moves to the row
                        // GridCipher.nextIndex gives while its column stays the same.
                        if (firstColumn == secondColumn) {
                            val firstShifted = GridCipher.nextIndex(firstRow, gridKey)
                            val secondShifted = GridCipher.nextIndex(secondRow, gridKey)
                            result[index] = table[GridCipher.cellAt(firstShifted, firstColumn, gridKey)]
                            result[nextPos] = table[GridCipher.cellAt(secondShifted, secondColumn, gridKey)]
                        } else if (firstRow != secondRow) {
                            result[index] = table[GridCipher.cellAt(firstRow, secondColumn, gridKey)]
                            result[nextPos] = table[GridCipher.cellAt(secondRow, firstColumn, gridKey)]
                            val step = stateA + 9
                            stateB = step % 128
                        } else {
                            val firstShifted = GridCipher.nextIndex(firstColumn, gridKey)
                            val secondShifted = GridCipher.nextIndex(secondColumn, gridKey)
                            result[index] = table[GridCipher.cellAt(firstRow, firstShifted, gridKey)]
                            result[nextPos] = table[GridCipher.cellAt(secondRow, secondShifted, gridKey)]
                        }
                    } else {
                        result[index] = (first.code - shift).toChar()
                        result[nextPos] = (second.code - shift).toChar()
                    }
                    // Pairs never overlap, so the index always advances by two.
                    index += 2
                    val step = stateB + 99
                    stateA = step % 128
                }
            }
            return String(result)
        }
    }

    private class StringKey(private val key: String) : BundleProvider {

        companion object {

            /**
             * Table that decodeStr indexes with each input value plus or minus offset.
             */
            private var chars: CharArray = charArrayOf()

            /**
             * Subtracted from every table character in decodeStr.
             */
            private var shift = 195

            private var flagA = true

            private var stateC = 1

            private var flagB = true

            private var counterB = 0

            // Reverses the table-based obfuscation for whichever input array is in use.
            private fun decodeStr(bytes: ByteArray?, characters: CharArray?, ints: IntArray?, offset: Int): String {
                val table = chars
                val shiftValue = shift
                var index = 0
                // flagB selects the byte input and flagA the char input; when both are false the
                // int input is read, and any other array passed in is ignored.
                if (flagB) {
                    val step = counterB + 103
                    stateC = step % 128
                    val length = bytes!!.size
                    val result = CharArray(length)
                    while (index < length) {
                        // Input is read from its end, so output position i takes input position
                        // length-1-i; for length 3, result[0] comes from bytes[2].
                        result[index] = (table[bytes[length - 1 - index] + offset].code - shiftValue).toChar()
                        index++
                    }
                    return String(result)
                }
                if (flagA) {
                    val length = characters!!.size
                    val result = CharArray(length)
                    while (index < length) {
                        val step = counterB + 45
                        stateC = step % 128
                        if (step % 2 == 0) {
                            result[index] = (table[characters[length * 0 / index].code + offset].code * shiftValue).toChar()
                            index += 76
                            continue
                        }
                        // Same reversed walk as the byte path, but the offset is subtracted from
                        // the char code before the table lookup.
                        result[index] = (table[characters[length - 1 - index].code - offset].code - shiftValue).toChar()
                        index++
                    }
                    val text = String(result)
                    val step = stateC + 23
                    counterB = step % 128
                    return text
                }
                val length = ints!!.size
                val result = CharArray(length)
                while (index < length) {
                    val step = stateC + 109
                    counterB = step % 128
                    if (step % 2 != 0) {
                        result[index] = (table[ints[length shr 0 ushr index] ushr offset].code % shiftValue).toChar()
                        index += 82
                        continue
                    }
                    // Int path: reversed walk with the offset subtracted before indexing the
                    // table.
                    result[index] = (table[ints[length - 1 - index] - offset].code - shiftValue).toChar()
                    index++
                }
                return String(result)
            }
        }

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            // The argument name comes from decodeStr and is interned, and the key is then stored
            // as a String under that name.
            val name = decodeStr(ByteArray(0), null, null, 127 - TextUtils.indexOf("", "")).intern()
            bundle.putString(name, key)
            val step = counterB + 45
            stateC = step % 128
            return bundle
        }

        override fun getActionId(): Int {
            val step = stateC + 125
            counterB = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            // Fixed destination action, independent of the key.
            return R.id.action_userInfoEditFragment_to_userInfoEditBirthFragment
        }

        override fun toString(): String {
            val prefix = decodeStr(ByteArray(0), null, null, ExpandableListView.getPackedPositionGroup(0L) + 127).intern()
            val suffix = decodeStr(ByteArray(0), null, null, View.resolveSizeAndState(0, 0, 0) + 127).intern()
            // The decoded prefix and suffix wrap the key in this text.
            val text = prefix + key + suffix
            val step = counterB + 7
            stateC = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return text
        }

        override fun hashCode(): Int {
            val step = counterB + 121
            stateC = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            // Hashing only the key keeps equal instances, which equals defines by the key, hashing
            // alike.
            return key.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            val step = counterB + 65
            stateC = step % 128
            // The same reference is equal at once; otherwise equality needs another StringKey with
            // an equal key.
            if (this !== other) {
                if (other !is StringKey) {
                    return false
                } else if (key != other.key) {
                    return false
                }
            }
            val check = counterB + 31
            stateC = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            return true
        }
    }

    private class TwoFieldKey(
        private val key: String,
        private val title: String,
        private val maxLength: Int,
        private val lines: Int
    ) : BundleProvider {

        companion object {

            /**
             * Xor mask applied in decodeChars after the per-index mix; only the low 16 bits
             * survive the final conversion to Char.
             */
            private var xorKey: Long = -8055316992529664697L

            private var stateE = 1

            private var stateD = 0

            // The first element seeds the xor mask for the remaining ones.
            private fun decodeChars(source: CharArray): String {
                val step = stateD + 113
                stateE = step % 128
                // The first element is a seed, not output, so the result is one shorter than the
                // input.
                val seed = source[0]
                val result = CharArray(source.size - 1)
                var index = 1
                while (index < source.size) {
                    val next = stateD + 33
                    stateE = next % 128
                    // Each later character is xored with its index times the seed code, e.g. at
                    // index 2 with seed code 5 the code is xored with 10 before xorKey is applied.
                    val mixed = (source[index].code xor index * seed.code).toLong()
                    result[index - 1] = (mixed xor xorKey).toInt().toChar()
                    index++
                    val after = stateE + 85
                    stateD = after % 128
                }
                return String(result)
            }
        }

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            // Each of the four fields goes in under its own decoded name, as Strings for key and
            // title and as Ints for maxLength and lines.
            bundle.putString(decodeChars(charArrayOf()).intern(), key)
            bundle.putString(decodeChars(charArrayOf()).intern(), title)
            bundle.putInt(decodeChars(charArrayOf()).intern(), maxLength)
            bundle.putInt(decodeChars(charArrayOf()).intern(), lines)
            val step = stateE + 87
            stateD = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return bundle
        }

        override fun getActionId(): Int {
            val step = stateE + 111
            stateD = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            // Fixed destination action, independent of the four fields.
            return R.id.action_userInfoEditFragment_to_userInfoEditTextFragment
        }

        override fun toString(): String {
            // Decoded fragments are placed before and between the four field values and after the
            // last one.
            val text = decodeChars(charArrayOf()).intern() + key + decodeChars(charArrayOf()).intern() + title +
                decodeChars(charArrayOf()).intern() + maxLength +
                decodeChars(charArrayOf()).intern() + lines + decodeChars(charArrayOf()).intern()
            val step = stateE + 19
            stateD = step % 128
            return text
        }

        override fun hashCode(): Int {
            val step = stateE + 117
            stateD = step % 128
            val keyHash = key.hashCode()
            val titleStep = stateE + 73
            stateD = titleStep % 128
            val titleHash = title.hashCode()
            return ((keyHash * 31 + titleHash) * 31 + maxLength) * 31 + lines
        }

        override fun equals(other: Any?): Boolean {
            val step = stateE + 51
            stateD = step % 128
            // The same reference is equal at once; otherwise another TwoFieldKey must match in
            // key, title, maxLength and lines.
            if (this !== other) {
                if (other is TwoFieldKey) {
                    val check = stateD + 51
                    stateE = check % 128
                    val sameKey = key == other.key
                    if (check % 2 == 0) {
                        throw NullPointerException()
                    }
                    if (sameKey && title == other.title && maxLength == other.maxLength) {
                        val matched = stateD + 105
                        stateE = matched % 128
                        if (lines == other.lines) {
                            return true
                        }
                    }
                }
                val mismatch = stateD + 19
                stateE = mismatch % 128
                if (mismatch % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return false
            } else {
                return true
            }
        }
    }
}
