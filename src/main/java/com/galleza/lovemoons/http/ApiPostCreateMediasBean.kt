package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * An uploaded image of a post being created.
 */
data class ApiPostCreateMediasBean(val url: String) : ProguardKeep
