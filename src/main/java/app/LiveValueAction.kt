/*
 * Forwards every ApiResult it receives into the wrapped MutableLiveData by setting its value.
 */
package app

import androidx.lifecycle.MutableLiveData
import o.ApiResult
import rx.functions.Action1

internal class LiveValueAction<T>(
    private val target: MutableLiveData<ApiResult<T>>
) : Action1<ApiResult<T>> {
    override fun call(t: ApiResult<T>) {
        target.value = t
    }
}
