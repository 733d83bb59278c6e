package com.galleza.lovemoons.family.details

import com.galleza.lovemoons.family.http.ApiChatGroupInviteParams
import o.ChatGroupApi

internal class InviteFriendCoroutine(private val uid: Int) {
    suspend operator fun invoke(list: ChatGroupApi): Any? {
        return list.inviteToChatGroup(ApiChatGroupInviteParams(uid))
    }
}
