/*
 * Returns the user entity cached by AppDataProvider.instance, which may be null.
 */
package com.galleza.lovemoons.user.verify

import com.galleza.lovemoons.repository.entity.UserModelEntity
import o.AppDataProvider

internal fun userVerifyInputFragmentUser(): UserModelEntity? = AppDataProvider.instance.cachedUserEntity()
