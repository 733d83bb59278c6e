package com.galleza.lovemoons.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

/** A user that a group chat message refers to (@mention). */
data class RefsData(
    val uid: Int = 0,
    val nick: String = ""
) : ProguardKeep
