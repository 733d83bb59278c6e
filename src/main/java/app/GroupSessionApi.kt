/*
 * Retrofit service for group sessions. Sending a message and creating a group post JSON bodies,
 * while listing by uid and fetching info by id use query parameters. Every response arrives
 * wrapped in ApiResponse around a group-specific bean.
 */
package app

import o.ApiResponse
import com.galleza.lovemoons.http.ApiGroupCreate
import com.galleza.lovemoons.http.ApiGroupMessageSend
import com.galleza.lovemoons.http.ApiGroupSendHelpList
import com.galleza.lovemoons.http.GroupCreateBean
import com.galleza.lovemoons.http.GroupMessageBean
import com.galleza.lovemoons.http.GroupPostInfoBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface GroupSessionApi {
    @Headers("Content-Type: application/json")
    @POST("api/message/group_session/send")
    suspend fun sendGroupMessage(
            @Body param: ApiGroupMessageSend
    ): ApiResponse<GroupMessageBean>

    @GET("api/message/group_session/list")
    suspend fun getGroupList(@Query("uid") uid: Int): ApiResponse<ApiGroupSendHelpList>

    @Headers("Content-Type: application/json")
    @POST("api/message/group_session/create")
    suspend fun createGroup(
            @Body param: ApiGroupCreate
    ): ApiResponse<GroupCreateBean>

    /**
     * Unlike the uid used by getGroupList, this group id is a String.
     */
    @GET("api/message/group_session/info")
    suspend fun getGroupInfo(@Query("id") id: String): ApiResponse<GroupPostInfoBean>

}
