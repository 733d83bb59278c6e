package com.galleza.lovemoons.view

import android.view.View
import androidx.fragment.app.FragmentManager
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The voice call button of someone else's profile (UserInfoViewFreeAudioClickListener): calls the page's user
 * on the call screen, as the chat's startLink does.
 */
internal class UserInfoViewFreeAudioClickCoroutine(
    continuation: Continuation<Any?>?,
    private val listener: UserInfoViewFreeAudioClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val page = FragmentManager.findFragment<UserInfoView>(view)
        VideoLinkOne2OneActivity.Launcher(view.context, page.viewModel.userId, 0, false).launch()
    }
}
