package com.galleza.lovemoons.link.model

/** Where a voice or video match stands: not asked for, or asked for and waiting for a partner. */
enum class MatchState {
    IDLE,
    MATCH_ING
}
