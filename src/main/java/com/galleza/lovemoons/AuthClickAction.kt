package com.galleza.lovemoons

import android.view.View
import common.UserManager
import kotlinx.coroutines.CoroutineScope

/**
 * Body of [AuthClickListener], the post page's title-bar button: once the post is loaded, its author is asked to
 * confirm deleting it (type 2), anyone else to confirm reporting it (type 1), through [AuthDialogShowLambda].
 */
class AuthClickAction(val listener: AuthClickListener, private val view: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val post = TimelinePostActivity.getPost(listener.activity)
        if (post.postId == 0L) return
        AuthDialogShowLambda(this).invoke(if (post.uid == UserManager.getInstance().uid) 2 else 1)
    }
}
