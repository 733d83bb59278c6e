package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A new group-send helper group (GroupSessionApi.createGroup): the uids it sends to. */
data class ApiGroupCreate(@SerializedName("members") val members: List<Int>) : ProguardKeep
