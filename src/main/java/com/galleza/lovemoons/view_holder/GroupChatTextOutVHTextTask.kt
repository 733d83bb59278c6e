/*
 * Carries the row and its text content, which the builder and the show step both read through this
 * task.
 */
package com.galleza.lovemoons.view_holder

import com.galleza.lovemoons.bean.GroupChatTextContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class GroupChatTextOutVHTextTask(
    internal val holder: GroupChatTextOutVH,
    internal val textContent: GroupChatTextContent
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds the text within 300 ms, then hands it to the main thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // If building takes longer than 300 ms, withTimeout throws TimeoutCancellationException,
        // so the show step is never launched and the row keeps whatever text it had.
        val msg: CharSequence = withTimeout(300L, GroupChatTextOutVHTextBuilder(this))
        scope.launch(Dispatchers.Main, block = GroupChatTextOutVHTextShow(this, msg))
    }
}
