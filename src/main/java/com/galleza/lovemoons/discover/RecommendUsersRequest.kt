/*
 * Maps a gender filter to the repository's fetch. 0 and 1 pass through and any other value becomes
 * -1, so 5 becomes -1.
 */
package com.galleza.lovemoons.discover

import common.RecommendRepository

internal class RecommendUsersRequest(private val gender: Int) {
    internal suspend fun RecommendRepository.run() : Any? {
        val g = when (gender) {
            0 -> 0
            1 -> 1
            else -> -1
        }
        return fetchRecommendUsers(g)
    }
}
