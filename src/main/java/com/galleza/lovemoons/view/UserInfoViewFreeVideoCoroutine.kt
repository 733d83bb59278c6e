package com.galleza.lovemoons.view

import android.view.View
import androidx.fragment.app.FragmentManager
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The video call button of someone else's profile: after its step off the main thread (UserInfoViewVideoCoroutine),
 * calls the page's user by video on the call screen, as the chat's startLink does.
 */
internal class UserInfoViewFreeVideoCoroutine(
    continuation: Continuation<Any?>?,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val page = FragmentManager.findFragment<UserInfoView>(view)
        val uid = page.viewModel.userId
        withContext(Dispatchers.IO, UserInfoViewVideoCoroutine(null, this, null) as suspend CoroutineScope.() -> Any?)
        VideoLinkOne2OneActivity.Launcher(view.context, uid, 0, true).launch()
    }
}
