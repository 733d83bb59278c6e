/*
 * Loads the cached gift resource: it reads a JSON string from the gift space of ResourceStore
 * under a key built by decodeString and turns it into an ApiResourceGiftBean with Gson. The
 * untyped invoke casts its argument and forwards to the typed one, whose result depends only on
 * what is stored, not on the bean passed in. Both invoke methods and decodeString step the two
 * counters, each kept in 0..127 by the modulo 128.
 */
package o

import common.LogFormatter
import android.view.KeyEvent
import android.webkit.URLUtil
import com.galleza.lovemoons.http.ApiResourceGiftBean
import com.quavatro.ingkee.logger.IKLog
import kotlin.jvm.internal.Lambda
import app.JsonUtils
import common.DebugConfig as AppDebug

object GiftResourceParser : Lambda<Any?>(1), (Any?) -> Any? {
    private lateinit var charTable: CharArray

    // State counters that drive the branch checks below
    private var counterNum = 0
    private var stateIndex = 1

    /**
     * The table must be filled before decodeString reads it; starting from counterNum 0 the step
     * leaves stateIndex at 111.
     */
    init {
        initTable()
        val step = counterNum + 111
        stateIndex = step % 128
    }

    /**
     * Any input that is not an ApiResourceGiftBean, null included, fails the cast.
     */
    override fun invoke(input: Any?): Any? {
        val step = stateIndex + 57
        counterNum = step % 128
        val bean = invoke(input as ApiResourceGiftBean)
        val next = stateIndex + 73
        counterNum = next % 128
        if (next % 2 == 0) {
            return bean
        }
        val quotient = 64 / 0
        return bean
    }

    // Reads the stored JSON back into a bean; null when parsing fails
    fun invoke(bean: ApiResourceGiftBean): ApiResourceGiftBean? {
        val step = counterNum + 51
        stateIndex = step % 128
        var parsed: ApiResourceGiftBean? = null
        IKLog.e(LogFormatter.format(decodeString(intArrayOf(),
                !KeyEvent.metaStateHasNoModifiers(0), byteArrayOf()).intern()))
        // A missing entry yields the empty default, which then goes to Gson like any stored text.
        val json = ResourceStore.open(ResourceStore.giftSpace)
            .getString(decodeString(intArrayOf(), !URLUtil.isContentUrl("content:"),
                byteArrayOf()).intern(), "")
        try {
            parsed = JsonUtils.getGson().fromJson(json, ApiResourceGiftBean::class.java)
        } catch (e: Exception) {
            if (AppDebug.enabled) {
                IKLog.e(e.toString())
                val next = stateIndex + 105
                counterNum = next % 128
            }
        }
        return parsed
    }

    // Decodes a string from charTable: params are offset, length, shift and rotation
    private fun decodeString(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
        if (params.isEmpty()) return params.joinToString("") // the table is empty: a string made from the arguments
        var index = 0
        val offset = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        val table = charTable
        var chars = CharArray(length)
        // Reads length chars from charTable starting at offset, so offset plus length must stay
        // within the table.
        System.arraycopy(table, offset, chars, 0, length)
        if (bits != null) {
            val decoded = CharArray(length)
            var previous = '\u0000'
            for (pos in 0 until length) {
                // Each output char is twice the input code minus the char decoded just before,
                // e.g. input 50 after 10 gives 90; the first char uses zero as its predecessor.
                if (bits[pos].toInt() != 1) {
                    decoded[pos] = ((chars[pos].code shl 1) - previous.code).toChar()
                } else {
                    val step = counterNum + 119
                    stateIndex = step % 128
                    if (step % 2 == 0) {
                        decoded[pos] = ((chars[pos].code shl 1 ushr 0) + previous.code).toChar()
                    } else {
                        decoded[pos] = ((chars[pos].code shl 1) + 1 - previous.code).toChar()
                    }
                }
                previous = decoded[pos]
            }
            chars = decoded
        }
        // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
        if (rotation > 0) {
            val step = stateIndex + 77
            counterNum = step % 128
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        if (reverse) {
            val reversed = CharArray(length)
            for (pos in 0 until length) {
                reversed[pos] = chars[length - pos - 1]
            }
            chars = reversed
        }
        // Every char is lowered by the shift, so e with shift 4 becomes a.
        if (shift > 0) {
            val step = counterNum + 33
            stateIndex = step % 128
            while (index < length) {
                chars[index] -= params[2]
                index++
            }
        }
        return String(chars)
    }

    private fun initTable() {
        charTable = charArrayOf()
    }
}
