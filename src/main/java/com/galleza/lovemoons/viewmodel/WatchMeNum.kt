package com.galleza.lovemoons.viewmodel

import common.UserManager as AppConfig
import o.VisitRecordApi as ConfigRepository

/** Requests the watch-me count for the value held by the shared [AppConfig]. */
private suspend fun watchMeNum(layersShareSource: ConfigRepository): Any? =
    layersShareSource.getUnreadNum(AppConfig.getInstance().uid)
