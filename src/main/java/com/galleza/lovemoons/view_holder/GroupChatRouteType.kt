package com.galleza.lovemoons.view_holder

/**
 * What a route in a group chat message does (GroupChatRouteActionBean.type).
 */
enum class GroupChatRouteType {
    ROUTE,
    WELCOME,
    RED_PACKAGE_DETAIL
}
