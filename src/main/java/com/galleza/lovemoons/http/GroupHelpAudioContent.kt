/*
 * Carries an audio clip's url and duration, both mutable, defaulting to an empty url and zero. It
 * is Serializable, and equality and hashing compare both fields.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import java.io.Serializable

data class GroupHelpAudioContent(
    @SerializedName("url")
    var url: String = "",
    @SerializedName("duration")
    var duration: Int = 0
) : Serializable, ProguardKeep {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupHelpAudioContent) return false

        if (url != other.url) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds duration into the url hash with multiplier 31; for example, url hash h and
        // duration 5 give 31*h + 5.
        var result = url.hashCode()
        result = 31 * result + duration
        return result
    }

}
