/*
 * Provides RxJava Func2 comparators that decide whether a newly loaded user wrapper (changed)
 * matches the cached one (data). Each comparator returns false whenever changed reports an error.
 * Otherwise it compares one field using Objects.equals, an injected function or
 * MessageRecord.matchesLists. Three comparators that take an AppDataProvider first log the
 * provider tag and the error flag through IKLog, building the message text with a private char
 * decoder in their companion. No mutable state is shared between the comparators.
 */
package o

import android.graphics.ImageFormat
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import com.galleza.lovemoons.repository.user.UserCardWrapper
import com.galleza.lovemoons.repository.user.UserIntimacyWrapper
import com.galleza.lovemoons.repository.user.UserModelWrapper
import com.galleza.lovemoons.repository.user.UserOnlineWrapper
import com.galleza.lovemoons.repository.user.UserRelationWrapper
import com.galleza.lovemoons.repository.user.UserTimelineWrapper
import com.quavatro.ingkee.logger.IKLog
import rx.functions.Func2
import java.util.Objects

internal class IntimacyComparator(private val provider: AppDataProvider) : Func2<UserIntimacyWrapper, UserIntimacyWrapper, Boolean> {

    override fun call(data: UserIntimacyWrapper, changed: UserIntimacyWrapper): Boolean {
        // The && short-circuits, so when changed has an error the intimacy values are never
        // compared. Objects.equals treats two null intimacy values as equal.
        val userEquals = !changed.isError && Objects.equals(data.intimacy, changed.intimacy)
        // Logs after the comparison, so the message carries the computed result as well as the
        // error flag.
        IKLog.d(decode(intArrayOf(), !Gravity.isVertical(0), byteArrayOf()).intern() + AppDataProvider.providerTag(provider) +
                decode(intArrayOf(), !PhoneNumberUtils.isVoiceMailNumber(""), null).intern() +
                changed.isError + decode(intArrayOf(), !TextUtils.isGraphic(""), byteArrayOf()).intern() + userEquals)
        return userEquals
    }

    companion object {
        private val CHAR_TABLE = charArrayOf()

        // Decodes an obfuscated string literal from CHAR_TABLE.
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // params is read as start offset, length, delta and rotation in that order, so it
            // needs at least four elements, and start plus length must fit inside CHAR_TABLE.
            val start = params[0]
            val length = params[1]
            val delta = params[2]
            val shift = params[3]
            var chars = CharArray(length)
            System.arraycopy(CHAR_TABLE, start, chars, 0, length)
            // A null bits array skips this pass. Otherwise each output char is twice the input
            // char, plus the bit, minus the previous output char. For example, input 97 with bit 1
            // and previous 0 gives 195.
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (index in 0 until length) {
                    if (bits[index].toInt() == 1) {
                        decoded[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[index] = ((chars[index].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[index]
                }
                chars = decoded
            }
            // Rotates left by shift. For "abcde" with shift 2, rest is 3: "ab" moves to positions
            // 3 and 4 and "cde" to 0, giving "cdeab". A shift larger than length makes rest
            // negative and arraycopy throws.
            if (shift > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val rest = length - shift
                System.arraycopy(copy, 0, chars, rest, shift)
                System.arraycopy(copy, shift, chars, 0, rest)
            }
            // Reversal runs after rotation, so the order of these passes affects the output.
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            // The subtraction is the last pass. toChar wraps the result to 16 bits, so a value
            // below zero wraps around.
            if (delta > 0) {
                for (index in 0 until length) {
                    chars[index] = (chars[index].code - delta).toChar()
                }
            }
            return String(chars)
        }
    }
}

internal class OnlineComparator(private val provider: AppDataProvider) : Func2<UserOnlineWrapper, UserOnlineWrapper, Boolean> {

    override fun call(data: UserOnlineWrapper, changed: UserOnlineWrapper): Boolean {
        // Unlike the intimacy check, this logs before comparing and records only the error flag.
        IKLog.d(decode(charArrayOf()).intern() + AppDataProvider.providerTag(provider) +
                decode(charArrayOf()).intern() + changed.isError)
        val userEquals = !changed.isError
                && Objects.equals(data.online, changed.online)
        return userEquals
    }

    companion object {
        private const val XOR_KEY = -5404872348233451678L

        // Decodes an obfuscated string literal; the first char is the key.
        private fun decode(chars: CharArray): String {
            val first = chars[0]
            val result = CharArray(chars.size - 1)
            for (index in 1 until chars.size) {
                // Each char is XORed with its index times the first char, then with the key. Only
                // the key's low 16 bits survive the toInt().toChar() narrowing. The first char is
                // consumed as the key and never output, so the result is one char shorter than the
                // input.
                result[index - 1] = ((chars[index].code xor (index * first.code)).toLong() xor XOR_KEY).toInt().toChar()
            }
            return String(result)
        }
    }
}

/**
 * Stateless, so a single object instance serves every caller.
 */
internal object RelationComparator : Func2<UserRelationWrapper, UserRelationWrapper, Boolean> {

    override fun call(data: UserRelationWrapper, changed: UserRelationWrapper): Boolean {
        val userEquals = !changed.isError && Objects.equals(data.relation, changed.relation)
        return userEquals
    }
}

internal class UserModelComparator(private val userComparator: (Any?, Any?) -> Boolean) : Func2<UserModelWrapper, UserModelWrapper, Boolean> {

    override fun call(data: UserModelWrapper, changed: UserModelWrapper): Boolean {
        // The injected function runs only when changed has no error, and it receives the raw user
        // values, which may be null.
        val userEquals = !changed.isError && userComparator(data.user, changed.user)
        return userEquals
    }
}

internal class CardComparator(private val provider: AppDataProvider) : Func2<UserCardWrapper, UserCardWrapper, Boolean> {

    override fun call(data: UserCardWrapper, changed: UserCardWrapper): Boolean {
        // The decoder arguments are computed from platform calls each time the log line is built.
        IKLog.d(decode((ViewConfiguration.getWindowTouchSlop() shr 8) + 23, charArrayOf(), 32 - TextUtils.getCapsMode("", 0, 0),
                !URLUtil.isContentUrl("content:"), (android.os.Process.myTid() shr 22) + 282).intern() +
                AppDataProvider.providerTag(provider) +
                decode(-ImageFormat.getBitsPerPixel(0), charArrayOf(), (ViewConfiguration.getWindowTouchSlop() shr 8) + 2,
                        !TextUtils.regionMatches("", 0, "", 0, 0), View.resolveSize(0, 0) + 223).intern() +
                changed.isError)
        // Card lists are compared with MessageRecord.matchesLists rather than Objects.equals.
        val userEquals = !changed.isError && MessageRecord.matchesLists(data.getCards(), changed.getCards())
        return userEquals
    }

    companion object {
        /**
         * Each char gains delta and then loses this constant, a net shift of delta minus 185. For
         * example, code 300 with delta 0 becomes 115.
         */
        private const val CHAR_OFFSET = 185

        // Decodes an obfuscated string literal: shifts each char, then rotates and optionally reverses.
        private fun decode(shift: Int, chars: CharArray, length: Int, reverse: Boolean, delta: Int): String {
            // chars must hold at least length elements, or the loop throws.
            var result = CharArray(length)
            for (index in 0 until length) {
                result[index] = (chars[index].code + delta).toChar()
                result[index] = (result[index].code - CHAR_OFFSET).toChar()
            }
            // This is the same left rotation as the intimacy decoder, but here it follows the char
            // shift instead of preceding a delta subtraction.
            if (shift > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val rest = length - shift
                System.arraycopy(copy, 0, result, rest, shift)
                System.arraycopy(copy, shift, result, 0, rest)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = result[length - index - 1]
                }
                result = reversed
            }
            return String(result)
        }
    }
}

internal object TimelineComparator : Func2<UserTimelineWrapper, UserTimelineWrapper, Boolean> {

    override fun call(data: UserTimelineWrapper, changed: UserTimelineWrapper): Boolean {
        // Compares the timelines lists with MessageRecord.matchesLists, only when changed reports
        // no error.
        val isSame = !changed.isError &&  MessageRecord.matchesLists(data.timelines, changed.timelines)
        return isSame
    }
}

internal object TimelineListComparator : Func2<UserTimelineWrapper, UserTimelineWrapper, Boolean> {

    override fun call(data: UserTimelineWrapper, changed: UserTimelineWrapper): Boolean {
        // This performs exactly the same check as TimelineComparator.
        val isSame = !changed.isError &&  MessageRecord.matchesLists(data.timelines, changed.timelines)
        return isSame
    }
}
