/*
 * Carries one user auth entity alongside the state and error passed unchanged to EntityWrapper;
 * open for subclassing.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserAuthEntity

open class UserAuthWrapper(
    state: Int = 0,
    error: String = "",
    private val auth: UserAuthEntity
) : EntityWrapper(state, error) {
    fun getAuth(): UserAuthEntity
    {
        return this@UserAuthWrapper.auth
    }
}
