package com.galleza.lovemoons.view

import android.view.View
import androidx.fragment.app.FragmentManager
import com.galleza.lovemoons.IMMessageListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The chat button of someone else's profile (UserInfoViewFirstUrlClickListener): the 1:1 chat with the page's user. */
internal class UserInfoViewFirstUrlClickCoroutine(
    continuation: Continuation<Any?>?,
    private val listener: UserInfoViewFirstUrlClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        IMMessageListActivity.Launcher(view.context, FragmentManager.findFragment<UserInfoView>(view).viewModel.userId).start()
    }
}

/** The video call button of someone else's profile (UserInfoViewEndTimeClickListener): the video call (UserInfoViewFreeVideoCoroutine). */
internal class UserInfoViewEndTimeClickCoroutine(
    private val continuation: Continuation<Any?>?,
    private val listener: UserInfoViewEndTimeClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = UserInfoViewFreeVideoCoroutine(continuation, view).invoke(scope)
}
