package app

import o.ApiResult
import com.galleza.lovemoons.link.model.BaseFailMsgBean
import com.galleza.lovemoons.link.track.LinkRequestTrack
import rx.functions.Action1

internal class LiveValueTrackAction<T>(
    private val target: ResultHolder,
    private val requestId: Int,
    private val sourceType: Int
) : Action1<ApiResult<BaseFailMsgBean>> {
    override fun call(t: ApiResult<BaseFailMsgBean>) {
        target.value = t
        val resultCode = if (t.isSuccess && t.data?.success == 0) 1 else 4
        LinkTracker.track(
            LinkRequestTrack(
                requestId,
                null,
                resultCode,
                sourceType,
                2,
                null
            )
        )
    }
}
