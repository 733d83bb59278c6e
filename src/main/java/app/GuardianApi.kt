/*
 * Retrofit service that writes guardian settings as JSON and reads the current guardian status.
 * The setting call returns ApiResponse<*>, so callers can inspect only the envelope, not a typed
 * payload.
 */
package app

import o.ApiResponse
import com.galleza.lovemoons.http.ApiSetUserCavalierStatusParm
import com.galleza.lovemoons.http.ApiUserCavalierStatusBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface GuardianApi {
    @Headers("Content-Type: application/json")
    @POST("api/user/guardians/setting")
    suspend fun setGuardianSetting(@Body param: ApiSetUserCavalierStatusParm): ApiResponse<*>

    /**
     * This GET sends no body but still carries the JSON content-type header.
     */
    @Headers("Content-Type: application/json")
    @GET("api/user/guardians/status")
    suspend fun getGuardianStatus(): ApiResponse<ApiUserCavalierStatusBean>
}
