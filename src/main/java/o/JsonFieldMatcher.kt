/*
 * Parses the JSON text in url into a bean of the given class, but only when every top-level key
 * names a field declared on that class, then lets the subclass accept or reject it. Once a bean is
 * stored, both filter methods keep the index pairs that PairFilter accepts for a builder and hand
 * bean, builder and survivors to the subclass's immediate or delayed handler. Callers must set url
 * and get true from parseAndMatch, and set pairs, before filtering; otherwise the filter methods
 * only log and return.
 */
package o

import common.LogFormatter as LogMessages
import android.graphics.ImageFormat
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.ViewConfiguration
import com.galleza.lovemoons.util.ActionParamBean
import com.google.gson.internal.LinkedTreeMap
import com.quavatro.ingkee.logger.IKLog
import app.JsonUtils as GsonHolder
import common.DebugConfig as LogSwitch

abstract class JsonFieldMatcher<T : ActionParamBean>(
        private val clazz: Class<T>,
        val priority: Int
) {

    /**
     * Holds the JSON text that parseAndMatch reads; null makes it return false.
     */
    var url: String? = null
    /**
     * Candidate index pairs, read but never modified by the filter methods.
     */
    var pairs: List<Pair<Int, Int>>? = null
    /**
     * Assigned only when parsing and matches both succeed; a later failed call leaves the earlier
     * bean in place.
     */
    private var bean: T? = null

    fun parseAndMatch(): Boolean {
        url?.let { url ->

            val map: LinkedTreeMap<*, *>? = try {
                // Any parse exception is logged when the switch is on and becomes null, so the
                // method returns false.
                GsonHolder.getGson().fromJson(url, LinkedTreeMap::class.java)
            } catch (e: Exception) {
                if (LogSwitch.enabled) {
                    IKLog.e("${e.toString()}")
                }
                null
            }

            if (map != null) {

                // declaredFields excludes inherited fields, so a key naming only a superclass
                // field fails the check.
                clazz.declaredFields.map { it.name }.let { fields ->

                    if (map.keys.map { fields.contains(it as String) }.all { it }) {

                        // The text is parsed a second time, now into the typed class.
                        val t: T? = GsonHolder.getGson().fromJson<T>(url, clazz)
                        return t?.let {
                            if (matches(it)) {
                                bean = it
                                true
                            } else {
                                false
                            }
                        } ?: false
                    }
                }
            }
        }

        // Reached for null url, parse failure, null map or any unknown key.
        return false
    }

    suspend fun filterAndMatch(builder: SpannableStringBuilder) {
        val t = bean
        val p = pairs

        if (t == null || p == null) {
            IKLog.e(LogMessages.format(decode(byteArrayOf(), null, null, TextUtils.indexOf("", "") + 127).intern() + t
                    + decode(byteArrayOf(), null, null, (ViewConfiguration.getTapTimeout() shr 16) + 127).intern() + p))
            return
        }

        // Surviving pairs keep their original order, and the list may be empty.
        val ps = mutableListOf<Pair<Int, Int>>()
        p.forEach { pair ->
            if (PairFilter.matches(builder, pair)) {
                ps += pair
            }
        }

        onMatched(builder, t, ps)
    }

    suspend fun filterAndMatchDelayed(builder: SpannableStringBuilder, delay: Long) {
        val t = bean
        val p = pairs

        if (t == null || p == null) {
            IKLog.e(LogMessages.format(decode(byteArrayOf(), null, null, 126 - ImageFormat.getBitsPerPixel(0)).intern() + t
                    + decode(byteArrayOf(), null, null, (ViewConfiguration.getScrollBarSize() shr 8) + 127).intern() + p))
            return
        }

        val ps = mutableListOf<Pair<Int, Int>>()
        p.forEach { pair ->
            if (PairFilter.matches(builder, pair)) {
                ps += pair
            }
        }

        // The delay is passed through unchanged; no waiting happens here.
        onMatchedDelayed(delay, builder, t, ps)
    }

    /**
     * Final acceptance test; a false result keeps the bean unstored.
     */
    abstract fun matches(bean: T): Boolean

    abstract suspend fun onMatchedDelayed(delay: Long, builder: SpannableStringBuilder, bean: T, pairs: List<Pair<Int, Int>>)

    abstract suspend fun onMatched(builder: SpannableStringBuilder, bean: T, pairs: List<Pair<Int, Int>>)

    companion object {
        // These flags pick the array decode reads: bytes when useBytes is set, otherwise chars or
        // ints by useCharKey.
        private var useCharKey = true
        private var keyOffset = 43
        private var alphabet = charArrayOf()
        private var useBytes = true

        // Builds a string by reading the given indices in reverse and looking them up in the shifted alphabet.
        private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
            // Byte elements add offset to form the table index, while char and int elements
            // subtract it; the looked-up char is then lowered by shift.
            val table = alphabet
            val shift = keyOffset
            if (!useBytes) {
                if (useCharKey) {
                    // The selected array is asserted non-null, so passing null for it throws.
                    val source = chars!!
                    val length = source.size
                    val result = CharArray(length)
                    for (index in 0 until length) {
                        result[index] = table[source[length - 1 - index].code - offset] - shift
                    }
                    return String(result)
                }
                val source = ints!!
                val length = source.size
                val result = CharArray(length)
                for (index in 0 until length) {
                    result[index] = table[source[length - 1 - index] - offset] - shift
                }
                return String(result)
            }
            val source = bytes!!
            val length = source.size
            val result = CharArray(length)
            for (index in 0 until length) {
                result[index] = table[source[length - 1 - index] + offset] - shift
            }
            return String(result)
        }
    }

}
