package com.galleza.lovemoons

import o.FamilyApi

// Rank request for the live room currently shown by the activity.
internal fun FamilyGroupChatActivity.reqRankRequest(): suspend (FamilyApi) -> Any? = { service ->
    service.getRank(viewModel.liveId)
}
