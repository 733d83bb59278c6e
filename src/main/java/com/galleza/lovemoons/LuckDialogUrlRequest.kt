/*
 * Collects the ids of the users that LuckDialog.getUsers returns for the listener's dialog and
 * sends them in one batchSend call, returning its response.
 */
package com.galleza.lovemoons

import app.BatchSendParam as UserIdsRequest
import app.FateApi as LuckApi

internal class LuckDialogUrlRequest(private val luckDialog: LuckDialogClickCoroutine) {

    suspend fun run(left: LuckApi): o.ApiResponse<app.BatchSendResult> {
        val qualifications = LuckDialog.getUsers(luckDialog.listener.dialog)
        val list = qualifications.map { it.id }
        return left.batchSend(UserIdsRequest(list))
    }
}
