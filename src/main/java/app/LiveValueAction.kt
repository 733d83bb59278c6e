package app

import o.ApiResult
import rx.functions.Action1

internal class LiveValueAction<T>(
    private val target: ResultHolder
) : Action1<ApiResult<T>> {
    override fun call(t: ApiResult<T>) {
        target.value = t
    }
}
