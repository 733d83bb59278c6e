/*
 * Wraps a UserSocialEntity in a UserSocialWrapper for Rx mapping.
 */
package o

import com.galleza.lovemoons.repository.entity.UserSocialEntity
import com.galleza.lovemoons.repository.user.UserSocialWrapper
import rx.functions.Func1

internal object UserSocialMapper : Func1<Any, Any> {
    override fun call(any: Any): Any {
        return toWrapper(any as UserSocialEntity)
    }

    fun toWrapper(it: UserSocialEntity) = UserSocialWrapper(
        social = it
    ).apply {
        // State is -1 only when isState(66304) is true, and error comes from _error.
        state = if (it.isState(66304)) -1 else 0
        error = it._error
    }
}
