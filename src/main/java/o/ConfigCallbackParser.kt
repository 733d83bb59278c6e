/*
 * Turns incoming JSON messages into ConfigInfo objects and passes each one to the callback given
 * at construction. The base-class arguments and the array key are built at run time by the
 * companion's decode, which cuts a slice from a shared character table and transforms it.
 * handleMessage reads only the first element of that array, logs its text, parses it with Gson,
 * and falls back to a default ConfigInfo when parsing fails.
 */
package o

import app.EventHandler as JsonCallbackParser
import app.JsonUtils as GsonHolder
import common.DebugConfig
import common.LogFormatter
import android.content.ClipDescription
import android.telephony.PhoneNumberUtils
import android.webkit.URLUtil

import com.quavatro.ingkee.logger.IKLog

import org.json.JSONObject

class ConfigCallbackParser(private val onNew: (ConfigInfo) -> Unit) : JsonCallbackParser(decode(intArrayOf(), PhoneNumberUtils.isStartsPostDial('0'), byteArrayOf()).intern(), decode(intArrayOf(), !ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern()) {

    /**
     * If the array is missing or its first element is null, the callback is not called; org.json's
     * getJSONObject(0) throws on an empty array.
     */
    override fun handleMessage(json: JSONObject) {
        val entry = stepB + 73
        stepA = entry % 128
        val array = json.optJSONArray(decode(intArrayOf(), !URLUtil.isNetworkUrl("http://"), byteArrayOf()).intern())
        if (array != null) {
            val found = stepA + 33
            stepB = found % 128
            val item = array.getJSONObject(0)
            if (item != null) {
                val text = item.toString()
                IKLog.i(LogFormatter.format(decode(intArrayOf(), !PhoneNumberUtils.isVoiceMailNumber(""), byteArrayOf()).intern() + text))
                // Any exception from Gson is caught and turned into null, and its text is logged
                // only when DebugConfig.isDebug is set.
                val parsed: ConfigInfo? = try {
                    GsonHolder.getGson().fromJson(text, ConfigInfo::class.java)
                } catch (e: Exception) {
                    if (DebugConfig.isDebug) {
                        IKLog.e(e.toString())
                    }
                    null
                }
                // Once an item is found, the callback always receives a value, either the parsed
                // object or a freshly built default.
                onNew(parsed ?: ConfigInfo())
            }
        }
        val exit = stepA + 47
        stepB = exit % 128
    }

    /**
     * The table and both counters belong to the class, so every instance and every decode call
     * reads and writes the same values.
     */
    public companion object {
        // Character table the obfuscated strings are cut from
        private var table: CharArray = CharArray(0)

        // Counters whose parity selects the branches below
        private var stepA = 1
        private var stepB = 0

        /**
         * Runs when the companion is first used, filling the table before any decode call can
         * slice it.
         */
        init {
            initTable()
            val step = stepA + 93
            stepB = step % 128
        }

        private fun initTable() {
            table = charArrayOf()
        }

        // Cuts a slice out of the table, then unmasks, rotates, reverses and shifts it
        private fun decode(key: IntArray, reverse: Boolean, mask: ByteArray?): String {
            var start = 0
            val offset = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)
            // Each output char depends on the one decoded before it, starting from zero. For
            // example, where mask is 0, an input code of 50 after a previous 0 gives 100.
            if (mask != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (index in 0 until length) {
                    val step = stepA + 61
                    stepB = step % 128
                    if (mask[index].toInt() == 1) {
                        val branch = stepA + 11
                        stepB = branch % 128
                        if (branch % 2 != 0) {
                            decoded[index] = ((chars[index].code ushr 0 shr 1) / previous.code).toChar()
                        } else {
                            decoded[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                        }
                    } else {
                        decoded[index] = ((chars[index].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[index]
                }
                chars = decoded
            }
            if (rotation > 0) {
                val step = stepA + 17
                stepB = step % 128
                if (step % 2 == 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // With length 5 and rotation 2, split is 3, so copy[0..1] land at 3..4 and
                    // copy[2..4] at 0..2, turning abcde into cdeab.
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                } else {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 1, copy, 0, length)
                    System.arraycopy(copy, 1, chars, length shr rotation, rotation)
                    System.arraycopy(copy, rotation, chars, 0, length * rotation)
                }
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            // Each char from start onward is lowered by shift, so a shift of 3 turns 'd' into 'a';
            // an odd counter leaves index 0 untouched.
            if (shift > 0) {
                val step = stepA + 89
                stepB = step % 128
                if (step % 2 != 0) {
                    start = 1
                }
                while (start < length) {
                    chars[start] = chars[start] - shift
                    start++
                    val next = stepA + 75
                    stepB = next % 128
                }
            }
            return String(chars)
        }
    }
}
