package com.galleza.lovemoons.view_holder

import kotlinx.coroutines.CoroutineScope

/** Shows the built text in its row (on the main thread). */
internal class GroupChatTextOutVHTextShow(private val bind: GroupChatTextOutVHTextTask, private val msg: CharSequence) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bind.holder.showText(msg)
    }
}
