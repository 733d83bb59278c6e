/*
 * Defines a suspend extension lambda on MatchingApi that fetches matching settings for the uid
 * held by UserManager's instance.
 */
package com.galleza.lovemoons

import app.MatchingApi
import com.galleza.lovemoons.http.SettingMatchSwitchResult
import common.UserManager
import o.ApiResponse

internal val matchSettingSwitchRequest: suspend MatchingApi.() -> ApiResponse<SettingMatchSwitchResult> = {
    getMatchingSettings(UserManager.getInstance().uid)
}
