/*
 * Holds beauty-filter settings that Gson fills from JSON, two of them read from snake_case keys.
 */
package com.galleza.lovemoons.link.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * Every parameter has a default, so JSON that lacks a key keeps that default.
 */
data class BeautyConfigBean(
        val enable: Boolean = true,
        val white: Float = 0.86f,
        val smooth: Float = 0.66f,
        val pink: Float = 1f,
        val redden: Float = 0.4f,
        @SerializedName("eye_enlarge") val enlarge: Float = 0.32f,
        @SerializedName("face_thin") val thin: Float = 0.54f
) : ProguardKeep
