/*
 * Retrofit service fetching charm and tycoon level data for a target user, each as UserLevelBean
 * inside ApiResponse.
 */
package o

import com.galleza.lovemoons.bean.UserLevelBean

import retrofit2.http.GET
import retrofit2.http.Query

interface UserLevelApi {
    // 魅力值
    @GET("api/charm/info")
    suspend fun getCharmInfo(@Query("target_id") uid: Int): ApiResponse<UserLevelBean>

    // 土豪
    @GET("api/local_tycoon/info")
    suspend fun getLocalTycoonInfo(@Query("target_id") uid: Int): ApiResponse<UserLevelBean>
}
