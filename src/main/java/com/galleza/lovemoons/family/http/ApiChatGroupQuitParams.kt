/*
 * Single-field request body; with no SerializedName annotation, liveid is serialized under its own
 * property name.
 */
package com.galleza.lovemoons.family.http

import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiChatGroupQuitParams(
    val liveid: Int
) : ProguardKeep
