package com.galleza.lovemoons.view_holder

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body started by [GroupChatRedPackageInVHClickListener]: runs the callback stored under key 64
 * with the listener's bean.
 */
class GroupChatRedPackageInVHClickTask(
    private val listener: GroupChatRedPackageInVHClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    companion object {
        private var seed: Int = 1
        private var counter: Int = 0
    }

    override suspend fun invoke(scope: CoroutineScope) {
        counter = (seed + 15) % 128
        counter = (seed + 21) % 128
        @Suppress("UNCHECKED_CAST")
        val function = listener.array.get(64) as ((Any?) -> Any?)?
        if (function != null) {
            val i = counter + 51
            seed = i % 128
            function(listener.bean) as Unit
            // seed stays odd, so i is always odd and this is not reached
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            seed = (counter + 71) % 128
        }
    }
}
