package com.galleza.lovemoons.repository.user

/**
 * The user timeline store's result states, as its wrappers report them.
 */
class UserTimelineRepository {
    enum class ErrorState {
        NORMAL, EMPTY, NET_ERROR
    }
}
