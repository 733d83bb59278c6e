/*
 * Declares a Retrofit suspend endpoint that posts a JSON message-list parameter and returns the
 * stranger message list.
 */
package o

import com.galleza.lovemoons.http.ApiV2MessageListBean
import com.galleza.lovemoons.http.ApiV2MessageListParam

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface StrangerApi {

    @Headers(
        "Content-Type: application/json"
    )
    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     */
    @POST("api/v2/message/stranger_list")
    suspend fun getStrangerList(@Body param: ApiV2MessageListParam): ApiV2MessageListBean
}
