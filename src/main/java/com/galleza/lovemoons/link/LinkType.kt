package com.galleza.lovemoons.link

/** The side a user is on in a 1-to-1 link: receiving a call, talking, or inviting (o/LinkTypeMappings switches on it). */
enum class LinkType {
    RECEIVE, TALKING, INVITE
}
