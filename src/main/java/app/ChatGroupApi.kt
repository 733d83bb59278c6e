/*
 * Declares the chat group HTTP endpoints for Retrofit, all under the api/chatgroup path. The GET
 * calls pass the live id as the liveid query parameter. The POST calls send a parameter object as
 * the request body and mark it as JSON with a fixed header. Callers make a request by calling the
 * matching method on an implementation built by Retrofit.
 */
package app

import com.galleza.lovemoons.http.ApiChatGroupFetchBean
import com.galleza.lovemoons.http.ApiChatGroupFetchParam
import com.galleza.lovemoons.http.ApiChatGroupFetchRefBean
import com.galleza.lovemoons.http.ApiChatGroupFetchRefParam
import com.galleza.lovemoons.http.ApiChatGroupForbidStatusBean
import com.galleza.lovemoons.http.ApiChatGroupGroupsInfoBean
import com.galleza.lovemoons.http.ApiChatGroupKeepAliveHttpParam
import com.galleza.lovemoons.http.ApiChatGroupNewRefCountBean
import com.galleza.lovemoons.http.ApiChatGroupOnlineUsersBean
import com.galleza.lovemoons.http.ApiChatGroupOnlineUsersParam
import com.galleza.lovemoons.http.ApiChatGroupSendBean
import com.galleza.lovemoons.http.ApiChatGroupSendParam
import o.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service for chat group endpoints. Every call is suspend and wraps its response in
 * ApiResponse.
 */
interface ChatGroupApi {

    // 聊天群信息
    @GET("api/chatgroup/groups_info")
    suspend fun getGroupsInfo(): ApiResponse<ApiChatGroupGroupsInfoBean?>

    /**
     * ApiResponse<Nothing?> means the caller only learns success or failure, with no payload to read.
     */
    @GET("api/chatgroup/jr_check")
    suspend fun getJrCheck(@Query("liveid") liveId: Int): ApiResponse<Nothing?>

    /**
     * Sends a GET to newref_count with the live id as the liveid query parameter. The payload type
     * is nullable, so the response can carry no bean, and callers must check for null before they
     * read it.
     */
    @GET("api/chatgroup/newref_count")
    suspend fun getNewRefCount(@Query("liveid") liveId: Int): ApiResponse<ApiChatGroupNewRefCountBean?>

    /**
     * This fixed Content-Type header goes out on every fetch_ref request. The body object is
     * turned into JSON by the converter set up on the Retrofit instance, not by this interface.
     */
    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/fetch_ref")
    suspend fun getFetchRef(@Body body: ApiChatGroupFetchRefParam): ApiResponse<ApiChatGroupFetchRefBean?>

    // 获取聊天群在线用户
    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/online_users")
    suspend fun getOnlineUsers(@Body body: ApiChatGroupOnlineUsersParam): ApiResponse<ApiChatGroupOnlineUsersBean?>

    // 聊天群保活
    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/keepalive_http")
    suspend fun getKeepAliveHttp(@Body body: ApiChatGroupKeepAliveHttpParam): ApiResponse<Nothing?>

    // 检查禁言状态
    @GET("api/chatgroup/forbid_status")
    suspend fun getForbidStatus(
        @Query("liveid")
        liveId: Int
    ): ApiResponse<ApiChatGroupForbidStatusBean?>

    // 聊天群发消息
    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/send")
    suspend fun getSend(@Body body: ApiChatGroupSendParam): ApiResponse<ApiChatGroupSendBean?>

    // 聊天群拉取
    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/fetch")
    suspend fun getFetch(@Body body: ApiChatGroupFetchParam): ApiResponse<ApiChatGroupFetchBean?>
}
