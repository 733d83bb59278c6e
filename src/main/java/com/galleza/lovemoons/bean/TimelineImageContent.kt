/*
 * Holds one image URL for a timeline item so it can travel between Android components as a
 * Parcelable and be turned into the repository entity of the same name. Writing and reading the
 * Parcel must stay in step: writeToParcel writes only url, and readContent reads back exactly that
 * one string. Equality and hashing both depend on url alone.
 */
package com.galleza.lovemoons.bean

import android.os.Parcel
import android.os.Parcelable

import com.quavatro.ingkee.base.utils.ProguardKeep

data class TimelineImageContent(var url: String) : ProguardKeep, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TimelineImageContent) {
            return false
        }

        // Two instances with the same url are equal whatever their identity, which matches
        // hashCode below.
        if (this.url != other.url) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return decodeString(charArrayOf()).intern() + url + decodeString(charArrayOf()).intern()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    /**
     * The fully qualified name is needed because the repository entity shares this class's simple
     * name.
     */
    fun toEntity(): com.galleza.lovemoons.repository.entity.TimelineImageContent {
        return com.galleza.lovemoons.repository.entity.TimelineImageContent(url)
    }

    companion object {
        private const val STRING_KEY = -1480700573411100146L

        @JvmField
        val CREATOR: Parcelable.Creator<TimelineImageContent> = object : Parcelable.Creator<TimelineImageContent> {

            override fun createFromParcel(parcel: Parcel): TimelineImageContent {
                return readContent(parcel)
            }

            override fun newArray(size: Int): Array<TimelineImageContent?> {
                return arrayOfNulls(size)
            }
        }

        private fun readContent(parcel: Parcel): TimelineImageContent {
            // The !! throws NullPointerException if the Parcel holds null at this position.
            return TimelineImageContent(parcel.readString()!!)
        }

        // Decodes an obfuscated string: the first char is the seed, the rest are XOR-masked.
        private fun decodeString(chars: CharArray): String {
            val seed = chars[0]
            val decoded = CharArray(chars.size - 1)
            var i = 1
            while (i < chars.size) {
                // Each char at index i is XORed with i times the seed's code and then with
                // STRING_KEY; toInt().toChar() keeps only the low 16 bits of the result.
                decoded[i - 1] = ((chars[i].code xor (i * seed.code)).toLong() xor STRING_KEY).toInt().toChar()
                i++
            }
            return String(decoded)
        }
    }
}
