package com.galleza.lovemoons.link.model

/** One user's charging state in a LinkChargeMessage. */
data class LinkUserState(val uid: Int = 0, val state: Int = 0)
