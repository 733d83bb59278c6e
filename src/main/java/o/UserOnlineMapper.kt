/*
 * Wraps a UserOnlineEntity in a UserOnlineWrapper for Rx mapping.
 */
package o

import com.galleza.lovemoons.repository.entity.UserOnlineEntity
import com.galleza.lovemoons.repository.user.UserOnlineWrapper
import rx.functions.Func1

internal object UserOnlineMapper : Func1<Any, Any> {
    override fun call(o: Any): Any {
        return toWrapper(o as UserOnlineEntity)
    }

    fun toWrapper(it: UserOnlineEntity) = UserOnlineWrapper(
        online = it
    ).apply {
        // Tests 65792 rather than the 65536 of the auth, level and model mappers.
        state = if (it.isState(65792)) -1 else 0
        error = it._error
    }
}
