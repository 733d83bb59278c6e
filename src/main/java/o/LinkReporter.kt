/*
 * Builds one LinkReportParam from the link details and runs it through RequestExecutor; the
 * observable it returns yields the ReportResult wrapped in an ApiResult.
 */
package o

import com.galleza.lovemoons.linkedme.model.LinkReportParam
import com.galleza.lovemoons.linkedme.model.ReportResult
import com.quavatro.ingkee.network.http.RequestExecutor
import rx.Observable

/** Reports the deep link that opened the app (DeepLinkData.LinkState.logLinkData). */
object LinkReporter {
    fun report(
        siteId: String,
        lmLink: String?,
        h5Url: String?,
        channel: String?,
        liveId: String,
        lmUser: Boolean,
        sig: String
    ): Observable<ApiResult<ReportResult>> {
        // lmUser is sent as the int 1 when true and 0 when false.
        return RequestExecutor.execute(
            LinkReportParam(siteId, lmLink, h5Url, channel, liveId, if (lmUser) 1 else 0, sig),
            ApiResult(ReportResult::class.java), null, 0.toByte()
        )
    }
}
