package com.galleza.lovemoons.view

// Work run in a coroutine once the view is detached from its window.
internal suspend fun VoiceSignatureView.onDetachedFromWindowWork() {
    player.release()
}
