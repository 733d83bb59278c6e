/*
 * Converts a raw JSON message into a Notice. parse reads content, kind, a nested string, level,
 * label and an item array under keys produced by two local decoders, and fills any gaps with
 * defaults. A missing item array is replaced by an empty one, or by a one-entry array wrapping the
 * single string field. Blank content is replaced by a decoded fallback string.
 */
package o

import android.content.res.Configuration
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.ExpandableListView
import org.json.JSONArray
import org.json.JSONObject
import rx.functions.Func1

/**
 * mapper from json object to [MessageDispatcher.Notice] model
 */
internal object ResultMapper : Func1<JSONObject, MessageDispatcher.Notice> {

    private val TABLE = charArrayOf()
    private val OFFSET = 0x6

    override fun call(t: JSONObject?): MessageDispatcher.Notice {
        // A null JSON object throws NullPointerException here.
        return parse(t!!)
    }

    fun parse(t: JSONObject): MessageDispatcher.Notice {
        var content = t.optString(decodeTable(intArrayOf(), Configuration.needNewResources(0, 0), byteArrayOf()).intern(),
                decodeChars(1 - (Process.myTid() shr 22), charArrayOf(),
                        1 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), !URLUtil.isValidUrl(null),
                        TextUtils.getTrimmedLength("") + 54).intern())

        // optInt without a default yields 0 when the key is absent or its value is not numeric.
        val kind = t.optInt(decodeChars(
                SystemClock.elapsedRealtimeNanos().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 },
                charArrayOf(), 4 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                PhoneNumberUtils.isGlobalPhoneNumber(""), 114 - (Process.myPid() shr 22)).intern())

        // The nested object, if present, is passed through OptStringMapper, and an empty string is
        // the fallback given to orElse.
        val nestedValue = NullableValue.of(t.optJSONObject(decodeTable(intArrayOf(), !TextUtils.isEmpty(""), byteArrayOf()).intern()))
                .map(OptStringMapper).orElse("") as String

        // level falls back to 0 when its key is missing or its value is not an int.
        val level = t.optInt(decodeChars(View.combineMeasuredStates(0, 0) + 6, charArrayOf(),
                TextUtils.indexOf("", "", 0, 0) + 6, TextUtils.isGraphic(""),
                114 - AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).intern(), 0)

        val singleValue = t.optString(decodeTable(intArrayOf(), !KeyEvent.metaStateHasModifiers(0, 0), byteArrayOf()).intern(), "")

        val label = t.optString(decodeChars(1 - TextUtils.lastIndexOf("", '0', 0), charArrayOf(),
                ExpandableListView.getPackedPositionGroup(0L) + 2, !PhoneNumberUtils.isISODigit('0'),
                120 - (Process.myPid() shr 22)).intern(), "")

        var extra: JSONArray? = t.optJSONArray(decodeChars(-KeyEvent.getModifierMetaStateMask().toByte(),
                charArrayOf('\ufffd', '\u0003'), 2 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                PhoneNumberUtils.isISODigit('0'),
                SystemClock.elapsedRealtime().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 } + 117).intern())

        // without an array, a non-blank single value becomes its only entry
        if (extra == null) {
            extra = JSONArray()
            if (!singleValue.isBlank()) {
                // The wrapped entry holds only the single value, under a key from decodeTable.
                extra.put(JSONObject().put(decodeTable(intArrayOf(), !WindowManager.LayoutParams.mayUseInputMethod(0),
                        byteArrayOf()).intern(), singleValue))
            }
        }

        // Blank covers both empty and whitespace-only content, and both get the fixed fallback
        // string.
        if (content.isBlank()) {
            content = decodeChars(-TextUtils.indexOf("", '0', 0, 0), charArrayOf(),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 1, URLUtil.isAboutUrl("about:"),
                    View.MeasureSpec.getMode(0) + 54).intern()
        }

        // Every field has a value at this point: strings default to empty or to the fallback, ints
        // default to 0, and extra is never null.
        return MessageDispatcher.Notice(content, kind, nestedValue, level, label, extra)
    }

    // Copies a slice of the table, then optionally unpacks, rotates, reverses and shifts it
    private fun decodeTable(ints: IntArray, reverse: Boolean, bits: ByteArray?): String {
        // ints must hold at least four values (start, length, shift and rotation); a shorter array
        // throws ArrayIndexOutOfBoundsException.
        val start = ints[0]
        val length = ints[1]
        val shift = ints[2]
        val rotation = ints[3]
        var chars = CharArray(length)
        System.arraycopy(TABLE, start, chars, 0, length)
        if (bits != null) {
            val unpacked = CharArray(length)
            var previous = '\u0000'
            for (k in 0 until length) {
                // Unpacking rebuilds each char from the stored one as double its code, plus the
                // bit, minus the previous output char. For example, stored 'b' (98) with bit 1 and
                // previous 'a' (97) gives 196+1-97 = 100, which is 'd'.
                unpacked[k] = if (bits[k].toInt() == 1) {
                    ((chars[k].code shl 1) + 1 - previous.code).toChar()
                } else {
                    ((chars[k].code shl 1) - previous.code).toChar()
                }
                previous = unpacked[k]
            }
            chars = unpacked
        }
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            // This is a left rotation by rotation positions: with length 5 and rotation 2, 'abcde'
            // becomes 'cdeab'.
            val rest = length - rotation
            System.arraycopy(copy, 0, chars, rest, rotation)
            System.arraycopy(copy, rotation, chars, 0, rest)
        }
        if (reverse) {
            val reversed = CharArray(length)
            for (k in 0 until length) reversed[k] = chars[length - k - 1]
            chars = reversed
        }
        if (shift > 0) {
            // The shift is applied last, after rotation and reversal, and lowers every char code
            // by shift.
            for (k in 0 until length) chars[k] = (chars[k].code - shift).toChar()
        }
        return String(chars)
    }

    // Shifts each character, then optionally rotates and reverses the result
    private fun decodeChars(rotation: Int, source: CharArray, length: Int, reverse: Boolean, delta: Int): String {
        // Only the first length characters of source are read, so source must have at least that
        // many.
        var chars = CharArray(length)
        for (k in 0 until length) {
            chars[k] = (source[k].code + delta).toChar()
            // The net change per char is delta minus OFFSET; for example, delta 10 turns code 100
            // into 104.
            chars[k] = (chars[k].code - OFFSET).toChar()
        }
        // This is the same left rotation as in decodeTable. A rotation equal to length leaves the
        // order unchanged, while a larger rotation makes rest negative and arraycopy throws.
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val rest = length - rotation
            System.arraycopy(copy, 0, chars, rest, rotation)
            System.arraycopy(copy, rotation, chars, 0, rest)
        }
        if (reverse) {
            val reversed = CharArray(length)
            for (k in 0 until length) reversed[k] = chars[length - k - 1]
            chars = reversed
        }
        return String(chars)
    }
}
