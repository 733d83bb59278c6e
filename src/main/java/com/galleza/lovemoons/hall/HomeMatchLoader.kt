package com.galleza.lovemoons.hall

import shared.AppConfig
import o.MatchService

internal suspend fun loadHomeMatch(matchService: MatchService) = matchService.fetchMatch(AppConfig.getInstance().onlineId)
