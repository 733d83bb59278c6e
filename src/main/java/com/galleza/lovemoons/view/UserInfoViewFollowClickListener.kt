/*
 * Sends a follow or unfollow request for the profile's user on each tap that ClickGuard does not
 * block. The current followT value picks which request is sent. The request runs on the IO
 * dispatcher inside a coroutine started on the main thread, and the job is handed to JobBinder
 * together with the view.
 */
package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.http.FollowParam
import com.galleza.lovemoons.http.UnfollowParam
import com.galleza.lovemoons.viewmodel.UserInfoViewModel
import com.quavatro.ingkee.common.plugin.model.BaseModel
import com.quavatro.ingkee.network.http.RequestExecutor
import com.quavatro.ingkee.network.http.param.ParamEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ApiResult
import util.ClickGuard
import util.JobBinder

/**
 * The follow button of someone else's profile: follows the user (http/FollowParam), or unfollows them
 * (UnfollowParam) when followed, as the post page's follow does; then the page's follow state (followT) flips.
 */
internal class UserInfoViewFollowClickListener(private val viewModel: UserInfoViewModel) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isBlocked(view)) {
            return
        }
        // A null followT counts as not followed, so a tap before the state has loaded sends a
        // follow.
        val followed = viewModel.followT.value == true
        val param: ParamEntity = if (followed) UnfollowParam().apply { id = viewModel.userId }
            else FollowParam().apply { id = viewModel.userId }
        val job = GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                // An exception from the request, or no emitted item, gives null, which leaves
                // followT unchanged.
                runCatching { RequestExecutor.execute(param, ApiResult(BaseModel::class.java), null, 0.toByte()).toBlocking().firstOrDefault(null) }.getOrNull()
            }
            // followed was captured before the launch, so success sets the opposite of the state
            // at tap time; for example, a successful unfollow turns true into false.
            if (result?.isSuccess == true) viewModel.followT.value = !followed
        }
        JobBinder.bind(job, view)
    }
}
