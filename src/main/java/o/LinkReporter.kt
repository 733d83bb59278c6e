package o

import rx.Observable

/** Reports the deep link that opened the app (CameraX.InternalInitState.logLinkData). */
object LinkReporter {

    fun report(siteId: String, lmLink: String?, h5Url: String?, channel: String?, liveId: String, lmUser: Boolean,
               sig: String): Observable<Any?> = Observable.create { subscriber ->
        val params = mapOf<String, Any?>("site_id" to siteId, "lm_link" to lmLink, "h5_url" to h5Url,
                "channel" to channel, "live_id" to liveId, "new_user" to lmUser, "sig" to sig)
        ApiClient.launchRequest(LinkApi::class.java, { it.report(params) },
                success = { subscriber.onNext(it); subscriber.onCompleted() },
                fail = { subscriber.onNext(it); subscriber.onCompleted() },
                errorHandler = { subscriber.onError(it) })
    }
}
