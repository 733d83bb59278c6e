package com.galleza.lovemoons

import common.LuckApi
import common.UserIdsRequest

internal class LuckDialogUrlRequest(private val luckDialog: LuckDialogClickCoroutine) {

    suspend fun run(left: LuckApi): Any? {
        val qualifications = LuckDialog.getUsers(luckDialog.listener.dialog)
        val list = qualifications.map { it.id }
        return left.getUrl(UserIdsRequest(list))
    }
}
