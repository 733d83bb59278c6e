/*
 * Carries user card entities with state and error forwarded to EntityWrapper; getCards returns
 * that stored list.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserCardEntity

open class UserCardWrapper(
    state: Int = 0,
    error: String = "",
    private val cards: List<UserCardEntity>
) : EntityWrapper(state, error) {

    fun getCards(): List<UserCardEntity> {
        return cards
    }
}
