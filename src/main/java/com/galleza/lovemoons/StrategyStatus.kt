package com.galleza.lovemoons

/** What a data strategy's last load came to (the conversation sync reports it to its listener). */
enum class StrategyStatus {
    IDLE,
    EMPTY,
    NETWORK_ERROR
}
