package com.galleza.lovemoons

import o.ApiResponse

internal class AuthCancelLambda(private val cancelListener: AuthDialogCancelListener) :
    Function1<ApiResponse<*>, Unit> {
    override fun invoke(it: ApiResponse<*>) {
        cancelListener.outer.outer.listener.activity.setLoading(true)
        cancelListener.outer.outer.listener.activity.finish()
        // no screen of this tree keeps a local copy of posts (profiles and feeds read them from the server), so
        // there is no cached UserTimelineEntity of the deleted post to drop here
        if (cancelListener.outer.outer.listener.activity.isFinishing.not()) {
            cancelListener.outer.outer.listener.activity.finish()
        }
    }
}
