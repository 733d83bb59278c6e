/*
 * Converts a UserRelationEntity into a UserRelationWrapper for Rx mapping, setting state to -1
 * when the entity reports state 66305 and to 0 otherwise, and copying its error.
 */
package o

import com.galleza.lovemoons.repository.entity.UserRelationEntity
import com.galleza.lovemoons.repository.user.UserRelationWrapper
import rx.functions.Func1

internal object UserRelationMapper : Func1<UserRelationEntity, UserRelationWrapper> {
    override fun call(it: UserRelationEntity): UserRelationWrapper {
        return toWrapper(it)
    }

    fun toWrapper(it: UserRelationEntity): UserRelationWrapper {
        val wrapper = UserRelationWrapper(relation = it)
        wrapper.state = if (it.isState(66305)) -1 else 0
        wrapper.error = it._error
        return wrapper
    }
}
