package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import java.io.Serializable

/**
 * The text of a group-send helper message.
 */
data class GroupHelpTextContent(
    @SerializedName("content")
    var content: String = ""
) : Serializable, ProguardKeep
