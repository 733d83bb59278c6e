package com.galleza.lovemoons.viewmodel

import common.AppConfig
import common.ConfigRepository

/** Requests the watch-me count for the value held by the shared [AppConfig]. */
private suspend fun watchMeNum(layersShareSource: ConfigRepository): Any? =
    layersShareSource.fetch(AppConfig.getInstance().getConfigValue())
