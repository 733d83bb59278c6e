package com.galleza.lovemoons.link.service

import com.quavatro.ingkee.common.plugin.model.UserModel

/** One user on the 1-to-1 link (link.model.LinkChangeMessage's link_users): their slot, stream and state. */
class Link {
    var uid: Int = 0
    var slot: Int = 0
    var mix: Boolean = false
    var draw: Boolean = false
    var stream: String = ""
    var mute: Boolean = false
    var user: UserModel? = null
}
