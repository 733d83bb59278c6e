/*
 * Holds a lookup array indexed by GroupChatRouteType ordinal: ROUTE maps to 1, WELCOME to 2 and
 * RED_PACKAGE_DETAIL to 3, and every other constant keeps the default 0.
 */
package o

import com.galleza.lovemoons.view_holder.GroupChatRouteType

object GroupChatRouteTypeSwitchMap {
    @JvmField
    val `$SwitchMap$com$galleza$lovemoons$view_holder$GroupChatRouteType`: IntArray = IntArray(GroupChatRouteType.values().size)

    /**
     * Filled once, when the object is first loaded.
     */
    init {
        `$SwitchMap$com$galleza$lovemoons$view_holder$GroupChatRouteType`[GroupChatRouteType.ROUTE.ordinal] = 1
        `$SwitchMap$com$galleza$lovemoons$view_holder$GroupChatRouteType`[GroupChatRouteType.WELCOME.ordinal] = 2
        `$SwitchMap$com$galleza$lovemoons$view_holder$GroupChatRouteType`[GroupChatRouteType.RED_PACKAGE_DETAIL.ordinal] = 3
    }
}
