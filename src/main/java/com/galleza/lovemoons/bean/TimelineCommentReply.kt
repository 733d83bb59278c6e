/*
 * Holds a user id and nickname as an immutable value that can be written to an Android Parcel and
 * rebuilt through CREATOR. Equality and hashing compare both fields.
 */
package com.galleza.lovemoons.bean

import android.os.Parcel
import android.os.Parcelable
import com.quavatro.ingkee.base.utils.ProguardKeep

data class TimelineCommentReply(
        val uid: Int = 0,
        val nick: String = ""): ProguardKeep, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineCommentReply) return false
        if (uid != other.uid) return false
        if (nick != other.nick) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uid
        // Combines the fields in declaration order; for example, uid 1 with an empty nick gives 31
        // * 1 + 0 = 31.
        result = 31 * result + nick.hashCode()
        return result
    }

    override fun toString(): String {
        return decode(4, 25, 0.toChar()) + uid + decode(29, 7, 0.toChar()) + nick + decode(36, 1, 0.toChar())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order, uid then nick, must match the read order in createFromParcel, or the
        // fields would be read from the wrong positions.
        parcel.writeInt(uid)
        parcel.writeString(nick)
    }

    class Creator : Parcelable.Creator<TimelineCommentReply> {
        override fun createFromParcel(parcel: Parcel): TimelineCommentReply {
            // The not-null assertion throws if the parcel holds a null string at this position.
            return TimelineCommentReply(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TimelineCommentReply?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TimelineCommentReply> = Creator()

        private val table: CharArray = charArrayOf()
        private const val key: Long = 592084183665954505L

        // Decodes an obfuscated string stored in the table.
        private fun decode(offset: Int, length: Int, mask: Char): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                // Each character is XORed with its index times key and with mask, then cut to 16
                // bits; at index 0, only the mask term applies.
                chars[i] = (table[offset + i].code.toLong() xor (i * key) xor mask.code.toLong()).toInt().toChar()
            }

            return String(chars)
        }
    }
}
