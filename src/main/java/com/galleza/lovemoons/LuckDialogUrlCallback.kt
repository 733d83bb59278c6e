/*
 * Handles a batch-send response. When the result has both ids and an anim URL, it binds the ids to
 * a tease tracking bean and sends it. It then plays the gift animation and dismisses the
 * listener's dialog.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.track.BaseLuckDialogBean
import com.galleza.lovemoons.track.LuckDialogTease
import com.galleza.lovemoons.view.GiftAnimDialog
import o.ApiResponse
import app.BatchSendResult as LuckResult

internal class LuckDialogUrlCallback(private val luckDialog: LuckDialogClickCoroutine) :
    Function1<ApiResponse<LuckResult>, Unit> {

    override fun invoke(response: ApiResponse<LuckResult>) {
        response.data?.run {
            val first = ids ?: return
            response.data?.run {
                // A null ids or animUrl returns from invoke before anything runs, so no tracking
                // is sent and the dialog stays open.
                val url = animUrl ?: return
                val t: BaseLuckDialogBean = LuckDialogTease()
                t.bind(first)
                t.send()
                // A blank URL only skips the animation; the dialog is still dismissed.
                if (url.isNotBlank()) {
                    GiftAnimDialog.Companion.run {
                        show(
                            url,
                            2
                        )
                    }
                }
                luckDialog.listener.dialog.dismiss()
            }
        }
    }
}
