package com.galleza.lovemoons

import common.FamilyService

// Rank request for the live room currently shown by the activity.
internal fun FamilyGroupChatActivity.reqRankRequest(): suspend (FamilyService) -> Any? = { service ->
    service.getRank(viewModel().liveId)
}
