/*
 * Holds a timeline post's video and parcels it as two strings, cover first and then url; toEntity
 * copies it into the repository entity.
 */
package com.galleza.lovemoons.bean

import android.os.Parcel
import android.os.Parcelable
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The video of a timeline post: its cover image and its file. */
data class TimelineVideoContent(
    var cover: String = "",
    var url: String = ""
) : ProguardKeep, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads the cover first, so the order of these two writes must stay the same
     * as the order of the reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(url)
    }

    fun toEntity() = com.galleza.lovemoons.repository.entity.TimelineVideoContent(cover, url)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimelineVideoContent> = object : Parcelable.Creator<TimelineVideoContent> {
            // Arguments are evaluated left to right, so the first readString is the cover; a null
            // read becomes an empty string.
            override fun createFromParcel(parcel: Parcel) =
                TimelineVideoContent(parcel.readString() ?: "", parcel.readString() ?: "")

            override fun newArray(size: Int): Array<TimelineVideoContent?> = arrayOfNulls(size)
        }
    }
}
