/*
 * Retrofit service that fetches a given peer's online status as a suspending call wrapped in
 * ApiResponse.
 */
package o

import com.galleza.lovemoons.http.UserOnlineBean

import retrofit2.http.GET
import retrofit2.http.Query

interface OnlineStatusApi {
    // 获取指定用户的在线状态
    @GET("api/v2/message/peer_online_status")
    suspend fun getPeerOnlineStatus(
        @Query("peer_uid") uid: Int
    ): ApiResponse<UserOnlineBean>

}
