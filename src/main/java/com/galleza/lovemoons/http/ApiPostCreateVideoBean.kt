package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * The uploaded video of a post being created, with its cover image.
 */
data class ApiPostCreateVideoBean(val cover: String, val url: String) : ProguardKeep
