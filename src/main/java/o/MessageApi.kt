/*
 * Retrofit service for the message endpoints: each suspend method POSTs to a path under
 * api/v2/message with a JSON Content-Type header and sends its parameter object as the request
 * body. The list, fetch and send calls return their own bean types. The clean, delete, read and
 * stick calls return an ApiResponse whose payload type is left open. delAllList and
 * unreadCleanAllList take no parameter and send no body, and sessionDel and unreadClean share the
 * same ids parameter type.
 */
package o

import com.galleza.lovemoons.http.ApiV2MessageCleanMsgsParam
import com.galleza.lovemoons.http.ApiV2MessageFetchBean
import com.galleza.lovemoons.http.ApiV2MessageFetchParam
import com.galleza.lovemoons.http.ApiV2MessageListBean
import com.galleza.lovemoons.http.ApiV2MessageListParam
import com.galleza.lovemoons.http.ApiV2MessageReadParam
import com.galleza.lovemoons.http.ApiV2MessageSendBean
import com.galleza.lovemoons.http.ApiV2MessageSendParam
import com.galleza.lovemoons.http.ApiV2MessageStickParam

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations. Because each method returns a body
 * type rather than a Response wrapper, a non-2xx status or a failed conversion comes back to the
 * calling coroutine as a thrown exception, not as a returned value.
 */
interface MessageApi {

    /**
     * 消息会话列表接口
     */
    @POST("api/v2/message/list")
    @Headers("Content-Type: application/json")
    suspend fun messageList(@Body param: ApiV2MessageListParam): ApiV2MessageListBean

    /**
     * 清除会话消息
     */
    @POST("api/v2/message/clean_msgs")
    @Headers("Content-Type: application/json")
    suspend fun cleanMsgs(@Body param: ApiV2MessageCleanMsgsParam): ApiResponse<*>

    /**
     * 删除所有会话
     */
    @POST("api/v2/message/session/del_all_list")
    @Headers("Content-Type: application/json")
    suspend fun delAllList(): ApiResponse<*>

    /**
     * 删除会话
     */
    @POST("api/v2/message/session/del")
    @Headers("Content-Type: application/json")
    suspend fun sessionDel(@Body param: ApiV2MessageIdsParam): ApiResponse<*>

    /**
     * 获取消息详情接口
     */
    @POST("api/v2/message/fetch")
    @Headers("Content-Type: application/json")
    suspend fun fetch(@Body param: ApiV2MessageFetchParam): ApiV2MessageFetchBean

    /**
     * 消息已读
     */
    @POST("api/v2/message/read")
    @Headers("Content-Type: application/json")
    suspend fun read(@Body param: ApiV2MessageReadParam): ApiResponse<*>

    /**
     * 删除消息
     */
    @POST("api/v2/message/del")
    @Headers("Content-Type: application/json")
    suspend fun del(@Body param: ApiV2MessageDelParam): ApiResponse<*>

    /**
     * 未读消息清除
     */
    @POST("api/v2/message/unread/clean")
    @Headers("Content-Type: application/json")
    suspend fun unreadClean(@Body param: ApiV2MessageIdsParam): ApiResponse<*>

    /**
     * 发送消息
     */
    @POST("api/v2/message/send")
    @Headers("Content-Type: application/json")
    suspend fun send(@Body param: ApiV2MessageSendParam): ApiV2MessageSendBean

    /**
     * 会话置顶
     */
    @POST("api/v2/message/session/stick")
    @Headers("Content-Type: application/json")
    suspend fun stick(@Body param: ApiV2MessageStickParam): ApiResponse<*>

    /**
     * 清除所有未读消息
     */
    @POST("api/v2/message/unread/clean_all_list")
    @Headers("Content-Type: application/json")
    suspend fun unreadCleanAllList(): ApiResponse<*>

}
