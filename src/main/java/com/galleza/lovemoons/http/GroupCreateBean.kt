package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The answer to GroupSessionApi.createGroup: the new group's id. */
data class GroupCreateBean(@SerializedName("id") val id: String? = null) : ProguardKeep
