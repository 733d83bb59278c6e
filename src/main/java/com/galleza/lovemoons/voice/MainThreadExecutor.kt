/*
 * Runs each runnable by posting it to a Handler: getHandler of the given activity, or
 * getMainHandler of the resolver's activity.
 */
package com.galleza.lovemoons.voice

import java.util.concurrent.Executor

internal class MainThreadExecutor private constructor(
        private val resolver: ResolveTrackFunc?,
        private val activity: VoiceCardCreateActivity?
) : Executor {

    constructor(resolver: ResolveTrackFunc) : this(resolver, null)

    constructor(activity: VoiceCardCreateActivity) : this(null, activity)

    override fun execute(runnable: Runnable) {
        if (activity != null) {
            VoiceCardCreateActivity.getHandler(activity).post(runnable)
            return
        }
        // Reached only through the resolver constructor, so resolver is non-null here.
        VoiceCardCreateActivity.getMainHandler(resolver!!.activity).post(runnable)
    }
}
