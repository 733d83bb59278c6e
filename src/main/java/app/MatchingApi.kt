/*
 * Retrofit service for matching that fetches the waiter list and the matching settings for a uid
 * and posts new settings as JSON.
 */
package app

import o.ApiResponse
import com.galleza.lovemoons.http.ApiSettingMatchParam
import com.galleza.lovemoons.http.HomeMatchResult
import com.galleza.lovemoons.http.SettingMatchSwitchResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface MatchingApi {
    @GET("api/matching/waiter_list")
    suspend fun getWaiterList(@Query("uid") uid: Int): ApiResponse<HomeMatchResult>

    @GET("api/matching/settings")
    suspend fun getMatchingSettings(@Query("uid") uid: Int): ApiResponse<SettingMatchSwitchResult>

    /**
     * Shares its path with getMatchingSettings, so the HTTP method alone selects read or write.
     * The untyped ApiResponse<*> leaves only the envelope to check.
     */
    @Headers("Content-Type: application/json")
    @POST("api/matching/settings")
    suspend fun postMatchingSettings(@Body param: ApiSettingMatchParam): ApiResponse<*>
}
