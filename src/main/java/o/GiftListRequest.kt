package o

import com.galleza.lovemoons.http.ApiResourceUserGiftsBean
import com.quavatro.ingkee.logger.IKLog
import common.LogFormatter
import kotlin.coroutines.Continuation

/** The request of common/GiftResourceManager.requestGiftList: the gifts the signed-in user may send (api/resource/user_gifts). */
class GiftListRequest(private val completion: Continuation<Any?>?) : suspend (GiftApi) -> ApiResourceUserGiftsBean {
    override suspend fun invoke(api: GiftApi): ApiResourceUserGiftsBean = FetchSuspendLambda(api) as ApiResourceUserGiftsBean
}

/** The gift list that came is taken in by o/GiftMapLoader. */
val GiftListSuccess: (ApiResourceUserGiftsBean) -> Unit = GiftMapLoader

val GiftListError: (Exception) -> Unit = { e -> IKLog.e(LogFormatter.format(e)) }

val GiftListComplete: (ApiResourceUserGiftsBean?) -> Unit = { bean -> IKLog.i(LogFormatter.format(bean?.gifts?.size)) }
