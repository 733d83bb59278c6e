package com.galleza.lovemoons

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.ScopeProvider as LifecycleScopes

/**
 * Hides the video indicator on the main thread after a short delay.
 */
internal class VideoIndicatorHideAction(val outer: VideoPlayerLambda) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        LifecycleScopes.scopeOf(outer.dialog).launch(Dispatchers.Main, block = VideoIndicatorHideSuspend(this))
    }
}
