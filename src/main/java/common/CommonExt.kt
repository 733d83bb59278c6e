package common

import com.quavatro.ingkee.logger.IKLog
import o.ApiResponse
import o.ApiResult
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/** Helpers of the login screens: a log line, and a ParamEntity request whose answer comes back on the main thread. */
object CommonExt {

    fun formatLog(message: Any?): String = LogFormatter.format(message)

    /** Sends [request]; its answer, whatever its dm_error, reaches [callback] as an ApiResponse; a failed request as dm_error -1 with no data. */
    fun <T> api(request: Observable<ApiResult<T>>, callback: (ApiResponse<T>) -> Unit): Subscription =
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { callback(ApiResponse(it.code(), it.message ?: "", it.data)) },
            { IKLog.e(formatLog(it)); callback(ApiResponse(-1, "", null as T)) })
}
