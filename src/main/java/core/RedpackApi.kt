/*
 * Declares one Retrofit POST endpoint that sends OpenRedPackParam as JSON and returns an untyped
 * ApiResponse.
 */
package core

import o.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface RedpackApi {

    @POST("api/common/open_manual_redpack")
    @Headers("Content-Type: application/json")
    suspend fun openManualRedpack(@Body openRedPackParam: OpenRedPackParam): ApiResponse<*>

}
