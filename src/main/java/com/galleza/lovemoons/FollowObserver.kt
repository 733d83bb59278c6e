package com.galleza.lovemoons

/** Told when the post's author was followed from the post's page. */
fun interface FollowObserver {
    fun onUserFollowed(uid: Int)
}
