/*
 * Routes a URI to the family detail screen. handle reads a query parameter whose name comes from
 * decode; when the value is a non-blank string of digits, it passes the parsed int to
 * FamilyDetailActivity's companion to build an intent, launches that intent through UriRouter and
 * posts the launch result into the supplied ResultLiveData. When the value is missing, blank or
 * not all digits, handle logs an error, shows a toast and posts false instead. getKey returns this
 * handler's key, which decode also produces. Every method updates the shared companion fields
 * counter and index using modulo 128 arithmetic.
 */
package o

import o.ToastUtils as ToastHelper
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import com.quavatro.ingkee.logger.IKLog

class FamilyDetailLinkHandler :
    UriHandler() {
    /**
     * State shared by every instance; initTables must run before decode reads mask, offset,
     * charBase or shortsTable.
     */
    companion object {
        // Rolling counters updated on every call; their parity drives the extra branches.
        private var counter = 0
        private var index = 1
        /**
         * Never assigned in this class, so decode takes its shortsTable path wherever it checks
         * this field.
         */
        private var bytesTable: ByteArray? = null
        private var mask = 0
        private var charBase = 0
        private var shortsTable: ShortArray? = null
        private var offset = 0

        /**
         * counter starts at 0, so next is 113, which is odd: index becomes 113 and the parity
         * check does not fire.
         */
        init {
            initTables()
            val next = counter + 113
            index = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * decode adds mask to every table index, offset to every length and charBase to the first
         * char.
         */
        private fun initTables() {
            mask = 1380830661
            offset = 18997
            shortsTable = shortArrayOf()
            charBase = 137950357
        }

        // Decodes an obfuscated string from the lookup tables.
        private fun decode(xorKey: Byte, tableIndex: Int, shift: Short, charSeed: Int, lengthSeed: Int): String {
            val stringBuilder = StringBuilder()
            var length = lengthSeed + offset
            // true only when lengthSeed equals -(offset + 1).
            val fromTable = length == -1
            if (fromTable) {
                // the tables are empty in this tree: a string made from the arguments stands in for the text
                if (bytesTable == null && shortsTable!!.isEmpty()) return "$xorKey,$tableIndex,$shift,$charSeed,$lengthSeed"
                val bytes = bytesTable
                if (bytes != null) {
                    val entry = index + 65
                    counter = entry % 128
                    // The stored byte plus offset is truncated back to a signed byte, so this
                    // length falls in -128..127.
                    length = (bytes[mask + tableIndex] + offset).toByte().toInt()
                    val next = counter + 103
                    index = next % 128
                }
                else {
                    length = (shortsTable!![mask + tableIndex] + offset).toShort().toInt()
                }
            }
            // A zero or negative length returns an empty string.
            if (length > 0) {
                val entry = counter + 61
                index = entry % 128
                // Reading starts at the far end of the entry and moves toward tableIndex. The
                // fromTable case adds one because the entry's first slot held the length.
                var position = tableIndex + length - 2 + mask + (if (fromTable) 1 else 0)
                var c = (charSeed + charBase).toChar()
                stringBuilder.append(c)
                for (n in 1 until length) {
                    val value: Int
                    val bytes = bytesTable
                    if (bytes != null) {
                        value = (bytes[position] + shift).toByte().toInt()
                    }
                    else {
                        value = (shortsTable!![position] + shift).toShort().toInt()
                    }
                    position--
                    c = (c.code + (value xor xorKey.toInt())).toChar()
                    stringBuilder.append(c)
                }
            }
            return stringBuilder.toString()
        }
    }

    /**
     * Updates index only and returns true.
     */
    override fun isEnabled(): Boolean {
        val next = counter + 7
        index = next % 128
        return true
    }

    override fun handle(context: Context, uri: Uri, extra: Any?, started: ResultLiveData<Boolean>) {
        val entry = counter + 61
        index = entry % 128
        val minVolume = AudioTrack.getMinVolume()
        // The parameter name comes from decode at run time; getQueryParameter returns null when
        // the URI lacks the parameter.
        var queryParameter = uri.getQueryParameter(decode(
            (74 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toByte(),
            (ViewConfiguration.getKeyRepeatTimeout() shr 16) - 1380830631,
            (TextUtils.indexOf("", '0', 0, 0) - 106).toShort(),
            -137950251 - AndroidCharacter.getEastAsianWidth('0'),
            Color.green(0) - 18998
        ).intern())
        if (queryParameter != null) {
            val next = index + 19
            counter = next % 128
        }
        else {
            // Mapping null to an empty string sends a missing parameter down the same failure
            // branch as a blank one.
            queryParameter = ""
        }
        // isDigitsOnly accepts only digit characters, so "-5" and "1.0" fail here.
        if (queryParameter.isBlank() || !TextUtils.isDigitsOnly(queryParameter)) {
            val maxVolume = AudioTrack.getMaxVolume()
            IKLog.e(RouteLaunchHelper.logText(decode(
                (-73 - KeyEvent.normalizeMetaState(0)).toByte(),
                -1397607838 - Color.rgb(0, 0, 0),
                (-39 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toShort(),
                -137950287 - Color.alpha(0),
                -18998 - Color.green(0)
            ).intern()))
            val elapsedRealtime = SystemClock.elapsedRealtime()
            ToastHelper.show(decode(
                (TextUtils.lastIndexOf("", '0') + 97).toByte(),
                Process.getGidForName("") - 1380830586,
                ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 98).toShort(),
                -137923947 - View.resolveSize(0, 0),
                -18998 - Color.red(0)
            ).intern())
            // Posting false tells the caller that no screen was started.
            started.postValue(false)
        }
        else {
            // A null result from the router callback leaves started without a new value.
            UriRouter.launch(FamilyDetailActivity.Companion.createIntent(context, queryParameter.toInt())) { success: Boolean? ->
                if (success != null) {
                    started.postValue(success)
                }
            }
        }
    }

    override fun getKey(): String {
        val entry = counter + 41
        index = entry % 128
        val length = PointF.length(0.0f, 0.0f)
        // The key comes from decode before the counters change, so the update below does not alter
        // it.
        val key = decode(
            (91 - TextUtils.indexOf("", "", 0, 0)).toByte(),
            -1380830662 - Process.getGidForName(""),
            (-49 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toShort(),
            -137950255 - (ViewConfiguration.getLongPressTimeout() shr 16),
            TextUtils.indexOf("", "", 0, 0) - 18998
        ).intern()
        val next = index + 93
        counter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return key
    }
}
