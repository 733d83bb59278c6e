/*
 * Builds a new EntityBox for UserSocialEntity on each call, from the owner's box store and social
 * box configuration.
 */
package o

import com.galleza.lovemoons.repository.entity.UserSocialEntity

class UserSocialBoxLambda(private val owner: FriendLruCache) : Function0<EntityBox<UserSocialEntity>> {
    override fun invoke(): EntityBox<UserSocialEntity> {
        return EntityBox(owner.boxStore.boxFor(UserSocialEntity::class.java), UserSocialEntity::class.java, owner.socialBoxConfig)
    }
}
