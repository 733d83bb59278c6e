/*
 * Turns a callback-based ApiClient request into a suspend call.
 */
package common

import com.galleza.lovemoons.model.UserRecommendBean
import kotlinx.coroutines.suspendCancellableCoroutine
import o.ApiClient
import o.ApiResponse
import o.RecommendApi
import kotlin.coroutines.resume

/** The discover list's recommended users of a gender (-1: everyone), from o.RecommendApi. */
class RecommendRepository {

    suspend fun fetchRecommendUsers(gender: Int): ApiResponse<List<UserRecommendBean>>? = suspendCancellableCoroutine { cont ->
        ApiClient.launchRequest(RecommendApi::class.java, { it.getRecommendUsers(gender) },
            success = { cont.resume(it) }, fail = { cont.resume(it) }, cancel = { cont.resume(null) }, errorHandler = { cont.resume(null) })
    }
}
