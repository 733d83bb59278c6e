package com.galleza.lovemoons

import o.GroupChatRepository

internal suspend fun fetchFamilyGroupChat(
    repository: GroupChatRepository,
    familyId: Int
) = repository.getFirst(familyId)
