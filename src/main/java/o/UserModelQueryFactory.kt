/*
 * Builds a fresh EntityQuery on each invocation, over the UserModelEntity box of the given
 * EntityStore.
 */
package o

import com.galleza.lovemoons.repository.entity.UserModelEntity

class UserModelQueryFactory(
    private val relative: EntityStore
) : () -> EntityQuery<UserModelEntity> {
    override fun invoke(): EntityQuery<UserModelEntity> {
        // The store also supplies the query properties.
        return EntityQuery(
            relative.boxStore.boxFor(UserModelEntity::class.java),
            UserModelEntity::class.java,
            relative.queryProperties
        )
    }
}
