package com.galleza.lovemoons

// Failure callback for the rank request; the exception is ignored.
internal object FamilyGroupChatReqRankErrorHandler : (Exception) -> Unit {
    override fun invoke(e: Exception) {
    }
}
