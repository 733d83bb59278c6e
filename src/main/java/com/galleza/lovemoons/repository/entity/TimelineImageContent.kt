/*
 * Carries one timeline image's url through a Parcel: writeToParcel writes the url and CREATOR
 * reads it back in the same order.
 */
package com.galleza.lovemoons.repository.entity

import android.os.Parcel
import android.os.Parcelable

class TimelineImageContent(
        val url: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimelineImageContent> = object : Parcelable.Creator<TimelineImageContent> {
            // The !! throws on a null string, which a parcel written by writeToParcel never holds,
            // since url is non-null.
            override fun createFromParcel(parcel: Parcel): TimelineImageContent = TimelineImageContent(parcel.readString()!!)

            override fun newArray(size: Int): Array<TimelineImageContent?> = arrayOfNulls(size)
        }
    }
}
