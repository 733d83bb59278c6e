package com.galleza.lovemoons.discover

import com.quavatro.ingkee.base.utils.ProguardKeep

/** A user as lists carry one (guardians, user search): the fields the list items show. */
data class SimpleUser(
        val id: Int = 0,
        val nick: String = "",
        val portrait: String = "",
        val gender: Int = 0,
        val birth: String = "",
        val description: String = ""
) : ProguardKeep
