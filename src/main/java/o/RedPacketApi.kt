/*
 * Retrofit suspend endpoints for chat-group red packets. They cover sending a packet, fetching the
 * send configuration for a live id, and querying or opening a packet. The info and open calls
 * share the RedPackRequest body.
 */
package o

import com.galleza.lovemoons.family.http.RedPackageSendParam
import com.galleza.lovemoons.http.ApiChatGroupSendBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface RedPacketApi {
    @POST("api/chatgroup/send")
    @Headers("Content-Type: application/json")
    suspend fun sendRedPack(@Body param: RedPackageSendParam): ApiResponse<ApiChatGroupSendBean>

    /**
     * liveid travels as a query parameter, while the POST calls send JSON bodies.
     */
    @GET("api/chatgroup/send_redpack_config")
    suspend fun redPackConfig(@Query("liveid") liveid: Int): ApiResponse<RedPackConfig>

    @POST("api/chatgroup/redpack_info")
    @Headers("Content-Type: application/json")
    suspend fun redPackInfo(@Body request: RedPackRequest): ApiResponse<RedPackInfo>

    /**
     * The response's payload type is left as a star projection, so callers get no typed data back.
     */
    @POST("api/chatgroup/open_redpack")
    @Headers("Content-Type: application/json")
    suspend fun openRedPack(@Body request: RedPackRequest): ApiResponse<*>
}
