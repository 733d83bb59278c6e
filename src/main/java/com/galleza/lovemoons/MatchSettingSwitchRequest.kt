package com.galleza.lovemoons

import util.MatchSettingService
import util.UserManager

internal val matchSettingSwitchRequest: suspend MatchSettingService.() -> Any? = {
    fetchMatchSettingSwitch(UserManager.getInstance().uid)
}
