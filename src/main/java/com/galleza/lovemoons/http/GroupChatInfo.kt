/*
 * GroupChatInfo is a Gson-mapped group chat record for a live room that Android can also pass
 * between components as a Parcelable. writeToParcel and ChatInfoCreator form a matched pair that
 * must write and read the same six fields in the same order. The companion object holds the shared
 * state and two private decoders that toString uses to build its text.
 */
package com.galleza.lovemoons.http

import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class GroupChatInfo(
    @SerializedName("type") val type: String,
    @SerializedName("liveid") val liveId: Int,
    @SerializedName("slot") val slot: Int,
    @SerializedName("send_interval") var sendInterval: Int,
    @SerializedName("title") val title: String,
    @Transient var first: Boolean = false
) : ProguardKeep, Parcelable {

    companion object {
        private var flagBytes = true
        private var shift = 80
        private var flagChars = true
        private var table = charArrayOf()
        private var key = 105577611531699456L

        @JvmField val CREATOR: Parcelable.Creator<GroupChatInfo> = ChatInfoCreator()

        // Builds a string by looking up the reversed input values (shifted by offset) in the table.
        private fun decodeTable(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
            // Only one branch runs, chosen by the flags in order. With flagBytes true, the byte
            // array is used and the other two arguments may be null.
            when {
                flagBytes -> {
                    val out = CharArray(bytes!!.size)
                    for (i in out.indices) {
                        // Input is read back to front. For example, bytes [3, 5] with offset 2
                        // give out[0] = table[7] - shift and out[1] = table[5] - shift.
                        out[i] = table[bytes[bytes.size - 1 - i] + offset] - shift
                    }
                    return String(out)
                }
                flagChars -> {
                    val out = CharArray(chars!!.size)
                    for (i in out.indices) {
                        out[i] = table[chars[chars.size - 1 - i].code - offset] - shift
                    }
                    return String(out)
                }
                else -> {
                    val out = CharArray(ints!!.size)
                    for (i in out.indices) {
                        out[i] = table[ints[ints.size - 1 - i] - offset] - shift
                    }
                    return String(out)
                }
            }
        }

        // The first char is the seed; every following char is xored with its index times the seed and the key.
        private fun decodeXor(chars: CharArray): String {
            val char = chars[0]
            val cs = CharArray(chars.size - 1)
            for (j in 1 until chars.size) {
                // The xor runs on Long values, and toInt().toChar() then keeps only the low 16
                // bits. With a seed code of 10 at j = 2, the char is xored with 20 and key.
                cs[j - 1] = (chars[j].code.toLong() xor (j * char.code).toLong() xor key).toInt().toChar()
            }
            return String(cs)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The override compares all six properties, including first, so two otherwise identical
     * entries differ if only first differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupChatInfo) return false

        if (type != other.type) return false
        if (liveId != other.liveId) return false
        if (slot != other.slot) return false
        if (sendInterval != other.sendInterval) return false
        if (title != other.title) return false
        if (first != other.first) return false

        return true
    }

    /**
     * Since sendInterval and first are var and feed this hash, changing either one while the
     * instance sits in a HashSet or is a HashMap key makes it unfindable. Here first counts as 1
     * or 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + liveId
        result = 31 * result + slot
        result = 31 * result + sendInterval
        result = 31 * result + title.hashCode()
        result = 31 * result + if (first) 1 else 0
        return result
    }

    override fun toString(): String {
        // Each property is placed in declaration order between pieces built by decodeXor and
        // decodeTable, and each piece is interned.
        return "${decodeXor(charArrayOf()).intern()}$type${decodeXor(charArrayOf()).intern()}$liveId${decodeXor(charArrayOf()).intern()}" +
                "$slot${decodeTable(byteArrayOf(), null, null, 127 - (ViewConfiguration.getLongPressTimeout() shr 16)).intern()}" +
                "$sendInterval${decodeXor(charArrayOf()).intern()}$title${decodeXor(charArrayOf()).intern()}$first${decodeTable(byteArrayOf(), null, null, KeyEvent.keyCodeFromString("") + 127).intern()}"
    }

    /**
     * Booleans go out as an int (1 or 0) because the write order here must match the read order in
     * createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(liveId)
        parcel.writeInt(slot)
        parcel.writeInt(sendInterval)
        parcel.writeString(title)
        parcel.writeInt(if (first) 1 else 0)
    }

    class ChatInfoCreator : Parcelable.Creator<GroupChatInfo> {
        override fun createFromParcel(parcel: Parcel): GroupChatInfo {
            // The !! throws if the parcel holds a null string where a non-null type is required.
            val type = parcel.readString()!!
            val liveId = parcel.readInt()
            val slot = parcel.readInt()
            val send = parcel.readInt()
            val title = parcel.readString()!!
            // Any nonzero int reads back as true, matching the 1 written for true.
            val first = parcel.readInt() != 0
            return GroupChatInfo(type, liveId, slot, send, title, first)
        }

        override fun newArray(size: Int): Array<GroupChatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
