/*
 * Carries a list of user photo entities alongside the state and error passed unchanged to
 * EntityWrapper.
 */
package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserPhotoEntity

open class UserAlbumWrapper(
    state: Int = 0,
    error: String = "",
    private val album: List<UserPhotoEntity>
) : EntityWrapper(state, error) {

    fun getAlbum(): List<UserPhotoEntity> {
        return this@UserAlbumWrapper.album
    }
}
