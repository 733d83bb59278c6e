package com.galleza.lovemoons.voice

import java.util.concurrent.Executor

internal class MainThreadExecutor(private val activity: VoiceCardCreateActivity) : Executor {

    override fun execute(command: Runnable?) {
        VoiceCardCreateActivity.getHandler(activity).post(command)
    }
}
