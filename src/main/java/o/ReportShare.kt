/*
 * Builds a share-report request and hands it to RequestExecutor, which returns an Observable of
 * ApiResult carrying ReportResult.
 */
package o

import com.galleza.lovemoons.linkedme.model.ReportResult
import com.galleza.lovemoons.linkedme.model.ReportShareParam
import com.quavatro.ingkee.network.http.RequestExecutor
import rx.Observable

object ReportShare {
    fun shareReport(
        toUid: String,
        playId: String,
        liveType: String,
        status: String,
        rid: String,
        isAnchor: Boolean,
        destChat: String
    ): Observable<ApiResult<ReportResult>> {
        // isAnchor becomes 1 when true and 0 when false. The string arguments go into
        // ReportShareParam in declaration order, and ApiResult receives ReportResult's class
        // object.
        return RequestExecutor.execute(
            ReportShareParam(
                toUid,
                playId,
                liveType,
                status,
                rid,
                if (isAnchor) 1 else 0,
                destChat
            ), ApiResult(
                ReportResult::class.java
            ), null, 0.toByte()
        )
    }
}
