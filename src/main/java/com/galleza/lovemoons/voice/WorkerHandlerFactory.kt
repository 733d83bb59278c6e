package com.galleza.lovemoons.voice

import android.os.Handler

// Lazily supplies a handler bound to the activity's worker thread looper.
private class WorkerHandlerFactory(private val activity: VoiceCardCreateActivity) : () -> Handler {
    override fun invoke(): Handler {
        return Handler(activity.workerThread.looper)
    }
}
