/*
 * Holds one card of the voice-card feed together with its author. It passes the card between
 * screens by writing the whole object into the Parcel as one JSON string, so the nested UserModel
 * needs no parcel code of its own.
 */
package com.galleza.lovemoons.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

/** A voice card in the feed (api/voice_card/feed) with its author; passed to BothLikeActivity as a Parcelable. */
data class VoiceCardFeedBean(
    @SerializedName("card_id")
    val id: Int? = 0,
    val uid: Int? = 0,
    @SerializedName("voice_url")
    val voiceUrl: String = "",
    @SerializedName("caption_text")
    val captionText: String = "",
    @SerializedName("background_type")
    val backgroundType: Int = 0,
    @SerializedName("background_url")
    val backgroundUrl: String = "",
    @SerializedName("cover_url")
    val coverUrl: String = "",
    @SerializedName("drama_id")
    val dramaId: Int? = 0,
    @SerializedName("background_id")
    val backgroundId: Int? = 0,
    @SerializedName("is_like")
    var isLike: Int = 0,
    val user: UserModel = UserModel()
) : ProguardKeep, Parcelable {

    /**
     * The whole bean, user included, is written as a single Gson JSON string. A new field
     * therefore needs no parcel code, but it is carried only if Gson can write it and read it
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoiceCardFeedBean> {
            // A new Gson reads the string back. Because id, uid, dramaId and backgroundId are
            // nullable, a null value in them survives the round trip.
            override fun createFromParcel(source: Parcel) = Gson().fromJson(source.readString(), VoiceCardFeedBean::class.java)
            override fun newArray(size: Int) = arrayOfNulls<VoiceCardFeedBean>(size)
        }
    }
}
