/*
 * Holds a timeline comment's text and an optional reply target, and turns them into display text.
 * When the comment counts as a reply, getContent and getName both go through replaySpannable,
 * which joins a prefix, a clickable @nick and a suffix in that order. Tapping the nick opens
 * UserInfoActivity for the reply's uid. Fixed text pieces and the span colour are built at runtime
 * by the companion's decode and decodeSpanText from key chars and helper classes. Parcelling
 * writes the text, then a presence flag, then the nested reply, and CREATOR reads them back in
 * that same order.
 */
package com.galleza.lovemoons.bean

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.base.BaseActivity
import com.quavatro.ingkee.base.utils.ProguardKeep
import util.ClickGuard as FastClickChecker
import o.NestedScrollView
import o.PairCipher
import common.ellipsisWithEnd

/**
 * reply has a default object rather than null, so whether a comment shows as a reply depends on
 * that object's uid and nick, not on reply being null.
 */
data class TimelineCommentContent(
        val text: String,
        val reply: TimelineCommentReply? = TimelineCommentReply()
) : ProguardKeep, Parcelable  {
    /**
     * The text shortened by ellipsisWithEnd with a limit of 50; where it cuts and how it marks the
     * cut come from that helper.
     */
    val contentLimit: String
            get() = text.ellipsisWithEnd(50)

    // Only a reply to a user with a positive uid and a non-blank nick counts
    private val isReply: Boolean
        get() = (reply?.uid ?: 0) > 0 && !reply?.nick.isNullOrBlank()

    fun getContent(activity: BaseActivity? = null): CharSequence {
        return if (isReply) {
            val replay = "@${(reply?.nick ?: "").ellipsisWithEnd(8)}"
            replaySpannable(decode(charArrayOf()).intern(), replay, text, activity)
        } else {
            text
        }
    }

    fun getName(pref: String, activity: BaseActivity? = null): CharSequence {
        val name = pref.ellipsisWithEnd(8)
        return if (isReply) {
            val pre = "$name${decode(charArrayOf()).intern()}"
            val replay = "@${(reply?.nick ?: "").ellipsisWithEnd(8)}"
            replaySpannable(pre, replay, "", activity)
        } else {
            name
        }
    }

    /**
     * The single ClickableSpan covers exactly name; SPAN_EXCLUSIVE_EXCLUSIVE keeps surf, which is
     * appended after it, from joining the span. The mutable builder is returned as is.
     */
    private fun replaySpannable(pref: String, name: String, surf: String, activity: BaseActivity?): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append("$pref")
        builder.append(name, object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Taps that the click guard reports as too fast are dropped, so quick repeated
                // taps do not start the profile screen again.
                if (FastClickChecker.isFastClick(widget)) return
                activity?.let {
                    // The uid is read when the tap happens. 0 is the fallback if reply is null,
                    // though isReply already required a positive uid when the span was built.
                    UserInfoActivity.Builder(it, reply?.uid
                            ?: 0).start()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.run {
                    // the colour's table is not in this tree: the span keeps the text's colour when no colour comes out
                    runCatching { Color.parseColor(decodeSpanText(charArrayOf(),
                            (TextUtils.indexOf("", "", 0, 0) + 89).toByte(),
                            TextUtils.lastIndexOf("", '0') + 10).intern()) }.onSuccess { color = it }
                    // Turns off the default link underline for the nick.
                    isUnderlineText = false
                }
            }
        }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append("$surf")
        return builder
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must match createFromParcel: text first, then 1 or 0 for whether a reply exists, then the
     * reply's own fields only when it exists.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        val reply = this.reply
        if (reply != null) {
            parcel.writeInt(1)
            reply.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        // Key words of the block cipher that hides the encoded strings
        private val key0 = '\u4fec'
        private val key1 = '\u4323'
        private val key2 = '\u6db6'
        private val key3 = '\ue411'

        // Letter table and key of the grid cipher used for the span colour
        private val spanCharTable = charArrayOf()
        /**
         * Goes with every char into PairCipher, so the rows, columns and cell indexes it returns
         * line up with spanCharTable.
         */
        private val spanCipherKey = '\u0004'

        @JvmField
        val CREATOR = object : Parcelable.Creator<TimelineCommentContent> {
            override fun createFromParcel(parcel: Parcel): TimelineCommentContent {
                // Reads in the written order. The !! on readString holds for parcels from
                // writeToParcel, because text is non-null.
                return TimelineCommentContent(
                        parcel.readString()!!,
                        if (parcel.readInt() != 0) TimelineCommentReply.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<TimelineCommentContent?> {
                return arrayOfNulls(size)
            }
        }

        // Decodes two chars at a time; the first decoded char holds the text length
        private fun decode(source: CharArray): String {
            if (source.isEmpty()) return String(source) // the table is empty: a string made from the arguments
            val result = CharArray(source.size)
            val block = CharArray(2)
            var index = 0
            while (index < source.size) {
                block[0] = source[index]
                block[1] = source[index + 1]
                // getNum changes block in place, and the two chars are copied back to the same
                // positions.
                NestedScrollView.getNum(block, key0, key1, key2, key3)
                result[index] = block[0]
                result[index + 1] = block[1]
                index += 2
            }
            // The first decoded char is a count, so the output starts at index 1. For example,
            // result[0] equal to 3 yields result[1] through result[3].
            return String(result, 1, result[0].toInt())
        }

        // Decodes char pairs through a letter grid; equal pairs and an odd last char only lose the offset
        private fun decodeSpanText(source: CharArray, offset: Byte, length: Int): String {
            if (source.isEmpty()) return String(source) // the table is empty: a string made from the arguments
            val table = spanCharTable
            val key = spanCipherKey
            var count = length
            val result = CharArray(count)
            // With an odd length, the last char has no partner. It is only shifted back by offset,
            // and count drops to the even part, so length 5 pairs indexes 0-1 and 2-3 and shifts
            // index 4.
            if (count % 2 != 0) {
                count--
                result[count] = source[count] - offset.toInt()
            }
            if (count > 1) {
                var index = 0
                while (index < count) {
                    val first = source[index]
                    val second = source[index + 1]
                    if (first != second) {
                        val firstRow = PairCipher.rowOf(first, key)
                        val firstColumn = PairCipher.columnOf(first, key)
                        val secondRow = PairCipher.rowOf(second, key)
                        val secondColumn = PairCipher.columnOf(second, key)
                        // Same column: both rows are shifted and the column is kept.
                        if (firstColumn == secondColumn) {
                            val shiftedFirstRow = PairCipher.shift(firstRow, key)
                            val shiftedSecondRow = PairCipher.shift(secondRow, key)
                            result[index] = table[PairCipher.cellIndex(shiftedFirstRow, firstColumn, key)]
                            result[index + 1] = table[PairCipher.cellIndex(shiftedSecondRow, secondColumn, key)]
                        } else if (firstRow == secondRow) {
                            val shiftedFirstColumn = PairCipher.shift(firstColumn, key)
                            val shiftedSecondColumn = PairCipher.shift(secondColumn, key)
                            result[index] = table[PairCipher.cellIndex(firstRow, shiftedFirstColumn, key)]
                            result[index + 1] = table[PairCipher.cellIndex(secondRow, shiftedSecondColumn, key)]
                        } else {
                            result[index] = table[PairCipher.cellIndex(firstRow, secondColumn, key)]
                            result[index + 1] = table[PairCipher.cellIndex(secondRow, firstColumn, key)]
                        }
                    } else {
                        result[index] = first - offset.toInt()
                        result[index + 1] = second - offset.toInt()
                    }
                    index += 2
                }
            }
            // All length chars are returned, so the result's size follows length rather than
            // source's size.
            return String(result)
        }
    }
}
