/*
 * Carries one timeline post with its author and a greet flag, mapped from JSON by Gson field names
 * and passed between components as a Parcelable whose write and read order must match.
 */
package com.galleza.lovemoons.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

data class TimelinePost(
        val post: TimelinePostBean,
        @SerializedName("user_info")
        var user: UserModel?,
        @SerializedName("has_greet")
        var greed: Int = 0
) : ProguardKeep, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Written inline with no class name, so the creator below reads it straight back
            // through TimelinePostBean.CREATOR.
            post.writeToParcel(this, 0)
            writeParcelable(user, flags)
            writeInt(greed)
        }
    }

    companion object CREATOR: Parcelable.Creator<TimelinePost> {
        /**
         * Reads in the order written: post, then nullable user, then greed.
         */
        override fun createFromParcel(parcel: Parcel) = TimelinePost(
                TimelinePostBean.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(TimelinePost::class.java.classLoader),
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<TimelinePost>(size)
    }
}
