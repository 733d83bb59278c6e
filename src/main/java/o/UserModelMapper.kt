/*
 * Maps a UserModelEntity to a UserModelWrapper through an untyped Func1 for Rx pipelines.
 */
package o

import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.galleza.lovemoons.repository.user.UserModelWrapper
import rx.functions.Func1

internal object UserModelMapper : Func1<Any, Any> {
    override fun call(o: Any): Any {
        return toWrapper(o as UserModelEntity)
    }

    fun toWrapper(it: UserModelEntity) = UserModelWrapper(
        user = it
    ).apply {
        // A true isState(65536) gives state -1, and a false one gives 0.
        state = if (it.isState(65536)) -1 else 0
        error = it._error
    }
}
