/*
 * Gets a family's group chat by passing the family id and 0L to getFetch.
 */
package com.galleza.lovemoons

import app.ChatGroupApi
import com.galleza.lovemoons.http.ApiChatGroupFetchParam

internal suspend fun fetchFamilyGroupChat(
    repository: ChatGroupApi,
    familyId: Int
) = repository.getFetch(ApiChatGroupFetchParam(familyId, 0L))
