/*
 * Maps a JSON object to one of its string fields, returning optString's result for a key that
 * decode builds from the character table.
 */
package o

import android.text.TextUtils
import org.json.JSONObject
import rx.functions.Func1

/**
 * mapper from json object to optStr
 */
internal object OptStringMapper : Func1<JSONObject, String> {

    private val TABLE = charArrayOf('\u00b9', '\u00ca')
    private val DELTA = 84
    private val USE_BYTES = true
    private val USE_CHARS = true

    /**
     * A null object throws NullPointerException instead of returning a value.
     */
    override fun call(t: JSONObject?): String {
        return readValue(t!!)
    }

    fun readValue(obj: JSONObject): String {
        return obj.optString(decode(byteArrayOf(), null, null, 127 - TextUtils.getOffsetBefore("", 0)).intern())
    }

    // Looks up the characters of a key in the table, reading the indices back to front
    private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
        if (USE_BYTES) {
            val length = bytes!!.size
            val out = CharArray(length)
            // Each output character is the table entry indexed by the byte read from the far end
            // plus offset, then lowered by DELTA; an index outside the table throws.
            for (k in 0 until length) out[k] = (TABLE[bytes[length - 1 - k] + offset].code - DELTA).toChar()
            return String(out)
        }
        if (USE_CHARS) {
            val length = chars!!.size
            val out = CharArray(length)
            for (k in 0 until length) out[k] = (TABLE[chars[length - 1 - k].code - offset].code - DELTA).toChar()
            return String(out)
        }
        val length = ints!!.size
        val out = CharArray(length)
        for (k in 0 until length) out[k] = (TABLE[ints[length - 1 - k] - offset].code - DELTA).toChar()
        return String(out)
    }
}
