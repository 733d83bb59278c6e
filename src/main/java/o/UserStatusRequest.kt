/*
 * Turns ApiUserStatus's Rx request into a ResultLiveData that a caller can observe. The result is
 * delivered on the main thread through UserStatusSetter, and any error sets null instead.
 * CommonAppealSetter does the same job for an appeal-check result.
 */
package o

import com.galleza.lovemoons.login.ApiCommonAppealCheckBean
import com.galleza.lovemoons.login.ApiUserStatus
import com.galleza.lovemoons.login.ApiUserStatusBean
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class UserStatusRequest {
    companion object {
        /** The account status of [uid] (banned, with the reason) from the API server; null when the request fails. */
        fun requestUserStatus(uid: Int): ResultLiveData<ApiResult<ApiUserStatusBean>> = ResultLiveData<ApiResult<ApiUserStatusBean>>().also {
            // observeOn(mainThread) means both the setter and the error handler call setValue on
            // the main thread.
            ApiUserStatus.request(uid).observeOn(AndroidSchedulers.mainThread()).subscribe(UserStatusSetter(it), { _ -> it.setValue(null) })
        }
    }

    internal class UserStatusSetter(private val started: ResultLiveData<ApiResult<ApiUserStatusBean>>) :
        Action1<Any> {
        fun setUserStatus(gravity: ApiResult<ApiUserStatusBean>) {
            gravity.let(started::setValue)
        }

        override fun call(o1: Any) {
            o1.run { setUserStatus(o1 as ApiResult<ApiUserStatusBean>) }
        }
    }

    internal class CommonAppealSetter(private val started: ResultLiveData<ApiResult<ApiCommonAppealCheckBean>>) :
        Action1<Any> {
        fun setCommonAppeal(gravity: ApiResult<ApiCommonAppealCheckBean>) {
            started.setValue(gravity)
        }

        override fun call(o1: Any) {
            o1.run { setCommonAppeal(o1 as ApiResult<ApiCommonAppealCheckBean>) }
        }
    }
}
