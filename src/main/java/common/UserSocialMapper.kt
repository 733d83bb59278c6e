/*
 * Converts a SocialResponse into a new UserSocialEntity. The copy covers the three counts: mutual,
 * follower and following.
 */
package common

import com.galleza.lovemoons.repository.entity.UserSocialEntity
import com.galleza.lovemoons.repository.user.strategy.SocialResponse

object UserSocialMapper {
    @JvmStatic
    fun toEntity(response: SocialResponse): UserSocialEntity {
        return createEntity(response)
    }

    /**
     * Fields not set here keep whatever defaults UserSocialEntity gives them.
     */
    private fun createEntity(response: SocialResponse): UserSocialEntity {
        val userSocialEntity = UserSocialEntity()
        userSocialEntity.numMutual = response.numMutual
        userSocialEntity.numFollower = response.numFollower
        userSocialEntity.numFollowing = response.numFollowing

        return userSocialEntity
    }
}
