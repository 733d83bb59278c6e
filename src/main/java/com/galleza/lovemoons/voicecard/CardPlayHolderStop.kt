package com.galleza.lovemoons.voicecard

internal suspend fun CardPlayHolder.stopAsync() {
    // Only reads the package bean; the value is not used.
    card
}
