/*
 * Holds user cavalier entities beside the state and error forwarded to EntityWrapper.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserCavalierEntity

class UserCavalierWrapper(
    state: Int = 0,
    error: String = "",
    private val cavaliers: List<UserCavalierEntity> = listOf()
) : EntityWrapper(state, error) {

    fun getCavaliers(): List<UserCavalierEntity> {
        return cavaliers
    }
}
