package com.galleza.lovemoons

import com.galleza.lovemoons.http.ShowAccessService
import kotlin.jvm.internal.Ref
import o.ApiResponse
import o.InputTypeAction
import o.InputTypeNoOp
import o.InputTypeSuspend
import o.request

/**
 * After a call or room with [peerId] ends: asks what to offer for its live type (o/InputTypeSuspend) and, when the
 * server asks for a rating, opens ShowAccessAction over the screen then on top (o/InputTypeAction).
 */
object AccessPrompt {

    fun afterCall(liveType: Int, liveId: String, times: String, name: String, image: String, peerId: Int) {
        val type = Ref.IntRef().apply { element = liveType }
        val live = Ref.ObjectRef<String>().apply { element = liveId }
        val time = Ref.ObjectRef<String>().apply { element = times }
        val nick = Ref.ObjectRef<String>().apply { element = name }
        val portrait = Ref.ObjectRef<String>().apply { element = image }
        val peer = Ref.IntRef().apply { element = peerId }
        val ask = InputTypeSuspend(type)
        @Suppress("UNCHECKED_CAST")
        request(ShowAccessService::class.java, { ask(it) as ApiResponse<ShowAccessService.ApiAccessBean> },
            InputTypeAction(type, live, time, nick, portrait, peer), InputTypeNoOp)
    }
}
