/*
 * Carries a video's cover and url strings through an Android Parcel: writeToParcel writes cover
 * then url, and ContentCreator.readContent reads them back in that same order, so both methods
 * must change together.
 */
package com.galleza.lovemoons.repository.entity

import android.os.Parcel
import android.os.Parcelable

class TimelineVideoContent constructor(
        val cover: String = "",
        val url: String = ""
): Parcelable {

    companion object {

        /**
         * Android finds this static CREATOR field by reflection to rebuild instances from a
         * Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TimelineVideoContent> = ContentCreator()

    }

    class ContentCreator : Parcelable.Creator<TimelineVideoContent> {

        override fun createFromParcel(parcel: Parcel): TimelineVideoContent {
            return readContent(parcel)
        }

        override fun newArray(size: Int): Array<TimelineVideoContent?> = newContentArray(size)

        fun newContentArray(size: Int): Array<TimelineVideoContent?> = arrayOfNulls(size)

        fun readContent(parcel: Parcel): TimelineVideoContent {
            val cover = parcel.readString()
            val url = parcel.readString()
            // readString returns a nullable String, so each !! throws NullPointerException if the
            // parcel holds null there.
            return TimelineVideoContent(cover!!, url!!)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0
}
