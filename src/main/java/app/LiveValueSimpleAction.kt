/*
 * Pushes each ApiResult holding a CallingCheckWaitStatusBean into the wrapped MutableLiveData.
 */
package app

import androidx.lifecycle.MutableLiveData
import o.ApiResult
import com.galleza.lovemoons.link.model.CallingCheckWaitStatusBean
import rx.functions.Action1

internal class LiveValueSimpleAction<T>(
    private val target: MutableLiveData<ApiResult<CallingCheckWaitStatusBean>>
) : Action1<ApiResult<CallingCheckWaitStatusBean>> {
    override fun call(t: ApiResult<CallingCheckWaitStatusBean>) {
        // Setting value directly means call must run on the main thread.
        target.value = t
    }
}
