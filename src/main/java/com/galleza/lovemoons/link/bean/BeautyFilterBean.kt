package com.galleza.lovemoons.link.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

/** A beauty filter of the call's beauty settings: its name, icon and strength. */
data class BeautyFilterBean(
    var id: Int = 0,
    var name: String = "",
    var icon: String = "",
    var level: Float = 0f
) : ProguardKeep
