package com.galleza.lovemoons.voicecard

internal suspend fun CardPlayHolder.stopAsync() {
    // Only reads the card; the value is not used.
    card
}
