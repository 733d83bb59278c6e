/*
 * Forwards the data of a successful medal-list result to the manager's medal-list subject; a null
 * or unsuccessful result returns without emitting anything.
 */
package o

import o.ApiResult as ResponseResult
import com.galleza.lovemoons.UserMedalList
import rx.functions.Action1

internal object MedalListGravityHandler : Action1<Any?> {
    override fun call(value: Any?) = handleResult(result = value as ResponseResult<UserMedalList>?)
	internal fun handleResult(result: ResponseResult<UserMedalList>?) {
		if (result == null || !(result.success)) {
			return
		} else {
			UserMedalManager.getMedalListSubject(UserMedalManager.INSTANCE).onNext(result.data)
			return
		}
    }
}
