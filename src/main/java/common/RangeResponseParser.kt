/*
 * Handles a JSON message by taking the first object of one array field, logging it, and turning it
 * into a RangeItem with Gson before passing it to the callback given at construction. Every
 * literal string here, including the two passed to the parent constructor and the field key, comes
 * from decode. Decode copies a slice of the shared character table and then optionally unpacks,
 * rotates, reverses and shifts it. The companion init fills that table before decode is ever
 * called.
 */
package common

import app.EventHandler as ResponseParser
import common.DebugConfig as DebugFlags
import android.content.ClipDescription
import android.view.Gravity
import android.webkit.URLUtil
import com.quavatro.ingkee.logger.IKLog
import org.json.JSONObject

class RangeResponseParser(onNew: (RangeItem) -> Unit) : ResponseParser(
    decode(intArrayOf(), URLUtil.isNetworkUrl("http://"), byteArrayOf()).intern(),
    decode(intArrayOf(), !Gravity.isVertical(0), byteArrayOf()).intern()
) {

    private val onResult = onNew

    /**
     * Parses the first entry of the array in [data] and hands it to the callback,
     * or an empty item when it can't be parsed.
     */
    override fun handleMessage(data: JSONObject) {
        val entryStep = counter + 81
        parity = entryStep % 128
        // If the field is missing or is not an array, optJSONArray gives null and the callback is
        // not called at all.
        val jsonArray = data.optJSONArray(decode(intArrayOf(), !URLUtil.isHttpUrl("http://"), byteArrayOf()).intern())
        if (jsonArray != null) {
            val arrayStep = parity + 109
            counter = arrayStep % 128
            // optJSONObject gives null for an empty array or a non-object first entry; only index
            // 0 is read and later entries are ignored.
            val ruleJson = jsonArray.optJSONObject(0)
            if (ruleJson != null) {
                val ruleString = ruleJson.toString()
                IKLog.i(LogFormatter.format(decode(intArrayOf(), ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern() + ruleString))
                // A parse exception becomes null and is logged only when DebugFlags.enabled is
                // set, so bad JSON still reaches the callback as a default RangeItem.
                val rule: RangeItem? = try {
                    val gson = GsonProvider.gsonInstance()
                    val parsed: RangeItem? = gson.fromJson(ruleString, RangeItem::class.java)
                    val parsedStep = counter + 107
                    parity = parsedStep % 128
                    parsed
                } catch (err: Exception) {
                    if (DebugFlags.enabled) {
                        IKLog.e(err.toString())
                    }
                    null
                }
                onResult(rule ?: RangeItem())
                val doneStep = counter + 49
                parity = doneStep % 128
            } else {
                onResult(RangeItem())
            }
        }
    }

    companion object {

        private var counter = 1

        private lateinit var table: CharArray

        private var parity = 0

        init {
            initTable()
            val step = counter + 79
            parity = step % 128
        }

        /**
         * Rebuilds a string from a slice of the packed character table.
         */
        private fun decode(data: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // data must hold at least four ints: start offset in table, length, shift and
            // rotation. The slice from start to start plus length is copied before any transform.
            var index = 0
            val start = data[0]
            val length = data[1]
            val shift = data[2]
            val rotation = data[3]
            val source = table
            var chars = CharArray(length)
            System.arraycopy(source, start, chars, 0, length)
            // Each output char is twice the stored char plus its bit, minus the previous output
            // char; stored chars 3 and 5 with bits 1 and 0 yield 7, then 10 - 7 = 3.
            if (bits != null) {
                val unpacked = CharArray(length)
                var previous = '\u0000'
                for (position in 0 until length) {
                    val step = parity + 37
                    counter = step % 128
                    if (bits[position].toInt() == 1) {
                        unpacked[position] = ((chars[position].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[position] = ((chars[position].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[position]
                }
                chars = unpacked
            }
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab,
            // as the first two chars move to the end.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
                val step = counter + 103
                parity = step % 128
            }
            // Writes the chars in reverse order; if step is even, position starts at 1 and slot 0
            // keeps the zero char.
            if (reverse) {
                val step = parity + 53
                counter = step % 128
                val reversed = CharArray(length)
                var position = if (step % 2 == 0) 1 else 0
                while (position < length) {
                    reversed[position] = chars[length - position - 1]
                    position++
                }
                chars = reversed
            }
            // Subtracts shift from every char, so a shift of 2 turns c into a.
            if (shift > 0) {
                while (index < length) {
                    chars[index] = (chars[index].code - data[2]).toChar()
                    index++
                }
            }
            return String(chars)
        }

        private fun initTable() {
            table = charArrayOf()
        }
    }
}
