/*
 * Wraps a UserAuthEntity in a UserAuthWrapper, exposed as an untyped Func1 for Rx mapping.
 */
package o

import com.galleza.lovemoons.repository.entity.UserAuthEntity
import com.galleza.lovemoons.repository.user.UserAuthWrapper
import rx.functions.Func1

internal object UserAuthMapper : Func1<Any, Any> {
    override fun call(o: Any): Any {
        return toWrapper(o as UserAuthEntity)
    }

    fun toWrapper(it: UserAuthEntity) = UserAuthWrapper(
        auth = it
    ).apply {
        // State is -1 when isState(65536) is true, otherwise 0.
        state = if (it.isState(65536)) -1 else 0
        error = it._error
    }
}
