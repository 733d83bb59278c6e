/*
 * Declares Retrofit suspend calls that send the sign request and query its status, each wrapped in
 * ApiResponse.
 */
package app

import o.ApiResponse
import com.galleza.lovemoons.http.ApiCommonSignBean
import com.galleza.lovemoons.http.ApiCommonSignStatusBean

import retrofit2.http.GET

interface SignApi {
    @GET("api/common/sign_v2")
    suspend fun sign(): ApiResponse<ApiCommonSignBean>

    @GET("api/common/sign_v2/status")
    suspend fun signStatus(): ApiResponse<ApiCommonSignStatusBean>
}
