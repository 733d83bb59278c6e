package com.galleza.lovemoons

import common.FamilyService

// Request issued when the family group chat screen resumes; yields the service call's result.
internal val onResumeRequest: suspend (FamilyService) -> Any? = { service ->
    service.fetchGroupChatInfo()
}
