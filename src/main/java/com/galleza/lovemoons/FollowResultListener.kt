/*
 * A true follow result disables and relabels the follow title and notifies followObserver with the
 * user's uid; false or null changes nothing.
 */
package com.galleza.lovemoons

import android.widget.TextView
import o.ResultListener

internal class FollowResultListener<T>(private val parent: FollowDialogAction) : ResultListener<T> {
    override fun onResult(result: T) {
        // Any non-null result that isn't a Boolean fails this cast.
        handleResult(result as Boolean?)
    }

    fun handleResult(result: Boolean?) {
        if (result != null && result) {
            parent.owner.activity.findViewById<TextView>(R.id.title_user_follow).isEnabled = false
            parent.owner.activity.findViewById<TextView>(R.id.title_user_follow).setText(R.string.user_followed)
            parent.owner.activity.followObserver
                .onUserFollowed(parent.owner.activity.user.uid)
        }
    }
}
