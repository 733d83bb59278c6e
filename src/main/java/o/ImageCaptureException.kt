package o

import com.galleza.lovemoons.login.ApiCommonAppealCheckBean
import com.galleza.lovemoons.login.ApiUserStatusBean
import rx.functions.Action1

class ImageCaptureException {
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
