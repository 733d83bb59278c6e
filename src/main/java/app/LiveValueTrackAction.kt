/*
 * Publishes a BaseFailMsgBean result to the LiveData, then reports the outcome as a link request
 * track event.
 */
package app

import androidx.lifecycle.MutableLiveData
import o.ApiResult
import com.galleza.lovemoons.link.model.BaseFailMsgBean
import com.galleza.lovemoons.link.track.LinkRequestTrack
import com.quavatro.ingkee.mechanism.track.Trackers
import rx.functions.Action1

internal class LiveValueTrackAction<T>(
    private val target: MutableLiveData<ApiResult<BaseFailMsgBean>>,
    private val requestId: Int,
    private val sourceType: Int
) : Action1<ApiResult<BaseFailMsgBean>> {
    override fun call(t: ApiResult<BaseFailMsgBean>) {
        target.value = t
        // 1 only when the call succeeded and data.success is 0; a failed call, null data or any
        // other success value gives 4.
        val resultCode = if (t.isSuccess && t.data?.success == 0) 1 else 4
        // Sent after the LiveData update, with requestId and sourceType passed through unchanged.
        Trackers.sendTrackData(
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
