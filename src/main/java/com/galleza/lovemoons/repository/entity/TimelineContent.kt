/*
 * Parcelable holder for timeline images, video, type and text. writeToParcel and CREATOR must keep
 * the same field order, and each nullable field is preceded by an int flag of 1 for present or 0
 * for null.
 */
package com.galleza.lovemoons.repository.entity

import android.os.Parcel
import android.os.Parcelable

class TimelineContent(
     val images: List<TimelineImageContent>? = listOf(),
     val video: TimelineVideoContent? = TimelineVideoContent(),
     val type: Int = 0,
     val text: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Images go as flag, count, then each item inline, so a two-item list writes 1, 2 and both
        // items.
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (item in images) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (video != null) {
            parcel.writeInt(1)
            video.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(type)
        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<TimelineContent> {
        override fun createFromParcel(parcel: Parcel): TimelineContent {
            val images: List<TimelineImageContent>? =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val images: MutableList<TimelineImageContent> = ArrayList(size)
                    repeat(size){
                        images.add(TimelineImageContent.CREATOR.createFromParcel(parcel))
                    }
                    images
                } else null

            val video: TimelineVideoContent? = if (parcel.readInt() != 0) {
                TimelineVideoContent.CREATOR.createFromParcel(parcel)
            } else null
            // Arguments are evaluated left to right, so type is read before text, matching the
            // write order.
            return TimelineContent(images, video, parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TimelineContent?> {
            return arrayOfNulls(size)
        }
    }
}
