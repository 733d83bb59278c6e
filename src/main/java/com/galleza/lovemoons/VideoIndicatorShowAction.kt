/*
 * Launches VideoIndicatorShowSuspend on Dispatchers.Main, in the scope ScopeProvider gives for the
 * outer player's dialog. invoke returns without waiting for it.
 */
package com.galleza.lovemoons

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.ScopeProvider as LifecycleScopes

/**
 * Shows the video indicator on the main thread.
 */
internal class VideoIndicatorShowAction(val outer: VideoPlayerLambda) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        LifecycleScopes.scopeOf(outer.dialog).launch(Dispatchers.Main, block = VideoIndicatorShowSuspend(this))
    }
}
