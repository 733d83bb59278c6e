package com.galleza.lovemoons.repository.user.strategy

import app.JsonUtils
import com.galleza.lovemoons.repository.user.UserModelRepository
import com.quavatro.ingkee.common.plugin.model.UserModel
import common.toEntity
import o.ApiClient
import o.UserApi

/**
 * Loads a user's profile from api/user/info into the user repository: the answer's user JSON becomes the
 * UserModelEntity (rawString keeps the JSON as it came); a refused or failed request becomes the uid's error.
 */
class UserModelStrategy(private val repository: UserModelRepository) : (Int) -> Unit {

    override fun invoke(uid: Int) {
        if (uid <= 0) return
        try {
            ApiClient.launchRequest(UserApi::class.java, { api -> api.getUserInfo(uid) },
                success = { bean ->
                    val raw = bean?.data
                    val model = if (bean?.errorCode == 0 && raw != null) JsonUtils.fromJson(raw, UserModel::class.java) else null
                    if (model != null) {
                        repository.save(toEntity(model).apply { rawString = raw!! })
                    } else {
                        repository.saveError(uid, bean?.errorMsg ?: "")
                    }
                },
                errorHandler = { repository.saveError(uid, it.message ?: "") },
                successStrategy = { true })
        } catch (e: IllegalStateException) {
            // ApiClient has no host yet (HostConfig not loaded)
            repository.saveError(uid, e.message ?: "")
        }
    }
}
