package com.galleza.lovemoons.repository.user

/**
 * Base of the user data wrappers handed to observers: the data's load state and error text.
 * state: -1 when the load failed, 1 while it refreshes, 0 when the data is there.
 */
open class EntityWrapper(
    var state: Int = 0,
    var error: String = ""
) {
    val isError: Boolean
        get() = state < 0

    val isRefresh: Boolean
        get() = state == 1

    val isOK: Boolean
        get() = state == 0
}
