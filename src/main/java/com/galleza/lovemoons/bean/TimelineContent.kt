/*
 * Carries a timeline post's content between screens as a Parcelable, and converts it to the
 * repository's TimelineContent entity.
 */
package com.galleza.lovemoons.bean

import android.os.Parcel
import android.os.Parcelable
import com.quavatro.ingkee.base.utils.ProguardKeep

/** What a timeline post shows: its text and either images or a video ([type] tells which). */
data class TimelineContent(
    val images: List<TimelineImageContent>? = listOf(),
    val video: TimelineVideoContent? = TimelineVideoContent(),
    val type: Int = 0,
    val text: String = ""
) : ProguardKeep, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads these four values back in this same order; if one order changes
     * without the other, every later value is read wrong.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(images)
        parcel.writeParcelable(video, flags)
        parcel.writeInt(type)
        parcel.writeString(text)
    }

    /**
     * Null images or a null video stay null in the entity; each image and the video convert
     * through their own toEntity.
     */
    fun toEntity() = com.galleza.lovemoons.repository.entity.TimelineContent(
        images?.map { it.toEntity() }, video?.toEntity(), type, text
    )

    companion object {
        // @JvmField makes CREATOR a static field, which is where Android looks for a Parcelable's
        // creator.
        @JvmField
        val CREATOR: Parcelable.Creator<TimelineContent> = object : Parcelable.Creator<TimelineContent> {
            // A null text read back becomes an empty string, so text stays non-null.
            override fun createFromParcel(parcel: Parcel) = TimelineContent(
                parcel.createTypedArrayList(TimelineImageContent.CREATOR),
                parcel.readParcelable(TimelineVideoContent::class.java.classLoader),
                parcel.readInt(),
                parcel.readString() ?: ""
            )

            override fun newArray(size: Int): Array<TimelineContent?> = arrayOfNulls(size)
        }
    }
}
