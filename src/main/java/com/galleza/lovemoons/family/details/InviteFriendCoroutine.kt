/*
 * Sends one invite request for the stored uid through the given FamilyApi and returns its raw
 * result unchanged; the call suspends.
 */
package com.galleza.lovemoons.family.details

import com.galleza.lovemoons.family.http.ApiChatGroupInviteParams
import o.FamilyApi

internal class InviteFriendCoroutine(private val uid: Int) {
    suspend operator fun invoke(list: FamilyApi): Any? {
        return list.inviteMember(ApiChatGroupInviteParams(uid))
    }
}
