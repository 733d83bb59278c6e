/*
 * Asks matchService for the waiter list of the current user's uid.
 */
package com.galleza.lovemoons.hall

import app.MatchingApi
import common.UserManager

internal suspend fun loadHomeMatch(matchService: MatchingApi) = matchService.getWaiterList(UserManager.getInstance().uid)
