/*
 * Retrofit interface declaring suspend GET calls for user settings and the portrait update
 * precheck.
 */
package common

import o.ApiResponse
import com.galleza.lovemoons.networkretrofit.StringDataBean
import retrofit2.http.GET

interface UserApi {
    @GET("api/user/info/setting")
    suspend fun getUserSettings(): StringDataBean

    @GET("api/user/update_portrait_precheck")
    suspend fun checkPortraitUpdate(): ApiResponse<*>
}
