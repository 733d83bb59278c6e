/*
 * Converts a UserIntimacyEntity into a UserIntimacyWrapper for Rx mapping, setting state to -1
 * when the entity reports state 66305 and to 0 otherwise, and copying its error.
 */
package o

import com.galleza.lovemoons.repository.entity.UserIntimacyEntity
import com.galleza.lovemoons.repository.user.UserIntimacyWrapper
import rx.functions.Func1

internal object UserIntimacyMapper : Func1<UserIntimacyEntity, UserIntimacyWrapper> {
    override fun call(it: UserIntimacyEntity): UserIntimacyWrapper {
        return toWrapper(it)
    }

    fun toWrapper(it: UserIntimacyEntity): UserIntimacyWrapper {
        val wrapper = UserIntimacyWrapper(intimacy = it)
        wrapper.state = if (it.isState(66305)) -1 else 0
        wrapper.error = it._error
        return wrapper
    }
}
