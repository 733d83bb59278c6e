/*
 * Holds one room background entry. Gson fills it from JSON, using the bg_pic and pre_pic keys for
 * two of the fields. It is passed between Android components through matching Parcel writes and
 * reads.
 */
package com.quavatro.ingkee.common.plugin.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Description:房间背景信息
 */
data class RoomBgInfo(val id: Int = 0,
                      val name: String?,
                      @SerializedName("bg_pic") val bgPic: String?,
                      val type: Int = 0,
                      val status: Int = 0,
                      @SerializedName("pre_pic") val prePic: String?) : Serializable, Parcelable {

    /**
     * Writes the six fields in declaration order. The Parcel constructor reads them back in the
     * same order and types, so any field change must update both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeString(this.bgPic)
        dest.writeInt(this.type)
        dest.writeInt(this.status)
        dest.writeString(this.prePic)
    }

    override fun describeContents() = 0

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString()
    )

    companion object {
        // CREATOR is exposed as a static Java field because the framework looks up Parcelable
        // creators by that field name.
        @JvmField
        val CREATOR: Parcelable.Creator<RoomBgInfo> = object : Parcelable.Creator<RoomBgInfo> {
            override fun createFromParcel(source: Parcel): RoomBgInfo = RoomBgInfo(source)
            override fun newArray(size: Int): Array<RoomBgInfo?> = arrayOfNulls(size)
        }
    }
}
