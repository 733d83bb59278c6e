/*
 * Turns a UserLevelEntity into a UserLevelWrapper, carrying over its error and a state derived
 * from isState.
 */
package o

import com.galleza.lovemoons.repository.entity.UserLevelEntity
import com.galleza.lovemoons.repository.user.UserLevelWrapper
import rx.functions.Func1

internal object UserLevelMapper : Func1<Any, Any> {
    override fun call(o: Any): Any {
        // Inputs of any other type throw ClassCastException.
        return toWrapper(o as UserLevelEntity)
    }

    fun toWrapper(it: UserLevelEntity) = UserLevelWrapper(
        level = it
    ).apply {
        state = if (it.isState(65536)) -1 else 0
        error = it._error
    }
}
