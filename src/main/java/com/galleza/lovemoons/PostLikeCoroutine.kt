/*
 * Chooses one of two requests by the shown post's likeStatus and sends it through the activity's
 * request helper; either counts as a success only when the answer's code is 0, and only then runs
 * its update callback.
 */
package com.galleza.lovemoons

import android.view.View
import core.PostApi
import kotlinx.coroutines.CoroutineScope
import o.request

/** The like button of [TimelinePostActivity]: likes the post, or takes the like back when it is liked. */
class PostLikeCoroutine(val listener: PostLikeClickListener, private val view: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = listener.activity
        // Only status 1 counts as liked; 0 or any other value sends a like.
        if (TimelinePostActivity.getPost(activity).likeStatus == 1) {
            val unlike = UnlikeRequestCoroutine(this)
            activity.request(PostApi::class.java, { unlike(this) }, success = UnlikeUpdateCallback(this),
                    successStrategy = { it.code == 0 })
        } else {
            val like = LikeRequestCoroutine(this)
            activity.request(PostApi::class.java, { like.invokeSuspend(this) as o.ApiResponse<*> }, success = LikeUpdateLambda(this),
                    successStrategy = { it.code == 0 })
        }
    }
}
