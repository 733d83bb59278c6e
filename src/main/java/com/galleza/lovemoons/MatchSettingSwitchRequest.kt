package com.galleza.lovemoons

import util.MatchSettingService
import common.UserManager

internal val matchSettingSwitchRequest: suspend MatchSettingService.() -> Any? = {
    fetchMatchSettingSwitch(UserManager.getInstance().uid)
}
