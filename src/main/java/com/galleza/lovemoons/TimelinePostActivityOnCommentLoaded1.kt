package com.galleza.lovemoons

object TimelinePostActivityOnCommentLoaded1 : Function1<TimelinePostActivity.PackageBean<*>, Boolean> {

    override fun invoke(it: TimelinePostActivity.PackageBean<*>): Boolean {
        return it.getType() == 5
    }
}
