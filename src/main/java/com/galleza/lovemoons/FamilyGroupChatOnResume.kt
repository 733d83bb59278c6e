package com.galleza.lovemoons

import app.ChatGroupApi

// Request issued when the family group chat screen resumes; yields the service call's result.
internal val onResumeRequest: suspend (ChatGroupApi) -> Any? = { service ->
    service.getGroupsInfo()
}
