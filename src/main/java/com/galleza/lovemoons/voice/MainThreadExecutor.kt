package com.galleza.lovemoons.voice

import java.util.concurrent.Executor

internal class MainThreadExecutor(
        private val resolver: ResolveTrackFunc
) : Executor {
    override fun execute(runnable: Runnable) {
        VoiceCardCreateActivity.getMainHandler(resolver.activity).post(runnable)
    }
}
