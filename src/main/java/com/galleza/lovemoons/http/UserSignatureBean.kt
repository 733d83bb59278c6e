/*
 * Holds one voice signature that Gson reads from the JSON keys id, voice_url and duration, with
 * identity resting on id alone.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class UserSignatureBean(

        @SerializedName("id")
        val id:Int,

        @SerializedName("voice_url")
        val url:String,

        //语音时长
        @SerializedName("duration")
        val duration:Float

):ProguardKeep {

        // Two signatures are the same when their ids match
        override fun equals(other: Any?): Boolean = other is UserSignatureBean && id == other.id

        /**
         * Returning the id keeps hashing in step with equals, so entries with the same id share a
         * bucket.
         */
        override fun hashCode(): Int = id
}
