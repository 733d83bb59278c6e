/*
 * Holds one timeline post as the API sends it and carries it between screens as a Parcelable. Its
 * content is parcelled as a nested TimelineContent. The comment, like, delete and visit fields are
 * vars, so they can be changed in place after parsing; the other fields cannot.
 */
package com.galleza.lovemoons.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A timeline post as the API sends it (api/post/create, detail, feed). */
data class TimelinePostBean(
    @SerializedName("post_id")
    val postId: Long = 0,
    val content: TimelineContent? = TimelineContent(),
    val uid: Int = 0,
    @SerializedName("create_time")
    val createTime: Long = 0,
    @SerializedName("comment_num")
    var commentNum: Int = 0,
    @SerializedName("like_num")
    var likeNum: Int = 0,
    @SerializedName("like_status")
    var likeStatus: Int = 0,
    @SerializedName("is_del")
    var isDel: Int = 0,
    @SerializedName("visit_count")
    var visitCount: Int = 0,
    val city: String = ""
) : ProguardKeep, Parcelable {

    /**
     * A post without content counts as type 0, the same value as TimelineContent's default type.
     */
    val type: Int get() = content?.type ?: 0

    /** What stands for the post in a list: a video's cover, else its first image. */
    val coverUrl: String
        get() = content?.video?.cover?.takeIf { it.isNotEmpty() } ?: content?.images?.firstOrNull()?.url.orEmpty()

    override fun describeContents(): Int = 0

    /**
     * Ten values are written in constructor order, and createFromParcel reads them back in that
     * same order; a new field needs its write and its read at matching places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(postId)
        // The content goes in as a nested Parcelable, so a null content is written as null and
        // comes back as null.
        parcel.writeParcelable(content, flags)
        parcel.writeInt(uid)
        parcel.writeLong(createTime)
        parcel.writeInt(commentNum)
        parcel.writeInt(likeNum)
        parcel.writeInt(likeStatus)
        parcel.writeInt(isDel)
        parcel.writeInt(visitCount)
        parcel.writeString(city)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimelinePostBean> = object : Parcelable.Creator<TimelinePostBean> {
            // The values are read by position into the constructor: postId, content, uid,
            // createTime, then the five ints, then city. A null city becomes an empty string.
            override fun createFromParcel(parcel: Parcel) = TimelinePostBean(
                parcel.readLong(),
                parcel.readParcelable(TimelineContent::class.java.classLoader),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: ""
            )

            override fun newArray(size: Int): Array<TimelinePostBean?> = arrayOfNulls(size)
        }
    }
}
