package o

import com.quavatro.ingkee.logger.IKLog
import common.LogFormatter
import kotlin.coroutines.Continuation

/**
 * The request of common/GiftResourceManager.requestGiftResources: o/GiftResourceLoadTask loads the gift resources
 * (api/resource/gift, kept for the next run) and the badge icons, and hands the resources to the manager's downloads.
 */
class GiftResourceRequest(private val completion: Continuation<Any?>?) : suspend (GiftApi) -> Unit {
    override suspend fun invoke(api: GiftApi) = ExpandableViewRefresher().refresh(this)

    /** Loads the gift resources, which the request asks for as type 1001 (ExpandableViewRefresher). */
    suspend fun loadResources(type: Int) = GiftResourceLoadTask().load()
}

val GiftResourceSuccess: (Unit) -> Unit = { IKLog.i(LogFormatter.format(GiftResourceRequest::class.java.simpleName)) }

val GiftResourceError: (Exception) -> Unit = { e -> IKLog.e(LogFormatter.format(e)) }

val GiftResourceComplete: (Unit?) -> Unit = {}

/** ApiClient.asyncRequest as o/GiftResourceLoadTask calls it: the request's result, or what the handler made of the failure. */
object GiftResourceConverter {
    suspend fun <T, E> fetch(
        serviceClazz: Class<T>,
        reqAction: suspend (T) -> E,
        success: ((E) -> Any?)? = null,
        fail: ((E) -> Any?)? = null,
        errorLogger: ((Exception) -> Any?)? = null,
        validator: ((E) -> Any?)? = null
    ): Any? = ApiClient.asyncRequest(serviceClazz, reqAction, success, fail, errorHandler = errorLogger,
        successStrategy = validator?.let { check -> { result: E -> check(result) == true } }).await()
}

/** A failed gift resource request is logged; the result is then none. */
object GiftResourceErrorLogger : (Exception) -> Any? {
    override fun invoke(e: Exception): Any? {
        IKLog.e(LogFormatter.format(e))
        return null
    }
}

/** A failed badge icon request is logged; the icons are then none. */
object GiftResourceMapErrorLogger : (Exception) -> Any? {
    override fun invoke(e: Exception): Any? {
        IKLog.e(LogFormatter.format(e))
        return null
    }
}

/** The badge icons' request (api/resource/gift_icon). */
class GiftResourceMapLoader(private val completion: Continuation<Any?>?) : suspend (GiftApi) -> Any? {
    override suspend fun invoke(api: GiftApi): Any? = api.giftIcon()
}
