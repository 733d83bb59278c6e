/*
 * Builds an ApiUserUpdateInfoParam from two shared Ref holders and the activity's selected sex,
 * then returns whatever UserApi.updateInfo produces for it.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiUserUpdateInfoParam
import o.UserApi
import kotlin.jvm.internal.Ref

internal class UpdateUserInfoRequest(
    private val activity: SexCompleteActivity,
    private val nick: Ref.ObjectRef<String?>,
    private val day: Ref.ObjectRef<String?>
) {
    suspend operator fun invoke(api: UserApi): Any? {
        // The elements are read when invoke runs, not at construction, so the latest values
        // written into the Refs are the ones sent.
        val cmd = ApiUserUpdateInfoParam(
            nick = nick.element,
            birthday = day.element,
            sex = activity.selectedSex
        )
        return api.updateInfo(cmd)
    }
}
