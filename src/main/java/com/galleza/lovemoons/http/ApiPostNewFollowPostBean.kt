package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/** Data of api/post/new_follow_post: how many new posts the followed users have made. */
data class ApiPostNewFollowPostBean(val count: Int = 0) : ProguardKeep
