/*
 * Retrofit service that posts a RecentListParam as JSON and reads the recent message list
 * directly, without an ApiResponse envelope.
 */
package app

import com.galleza.lovemoons.http.ApiV2MessageListBean
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface RecentMessageApi {
    @Headers("Content-Type: application/json")
    @POST("api/v2/message/recent_list")
    suspend fun getRecentList(
        @Body param: RecentListParam
    ): ApiV2MessageListBean

}
