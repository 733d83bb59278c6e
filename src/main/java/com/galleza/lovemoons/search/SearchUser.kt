/*
 * Holds one user's profile fields as read-only values, each defaulting to zero or an empty string
 * when not supplied.
 */
package com.galleza.lovemoons.search

import com.quavatro.ingkee.base.utils.ProguardKeep

class SearchUser(
    val id: Int = 0,
    val nick: String = "",
    val portrait: String = "",
    val gender: Int = 0,
    val birth: String = "",
    val description: String = "",
) : ProguardKeep
