/*
 * Retrofit service that fetches the fate list and posts a BatchSendParam as JSON to the batch
 * message endpoint, with both results wrapped in ApiResponse.
 */
package app

import o.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface FateApi {
    @GET("api/user/fatelist")
    suspend fun getFateList(): ApiResponse<FateListResult>

    @Headers("Content-Type: application/json")
    @POST("api/v2/message/batchsend")
    suspend fun batchSend(
        @Body body: BatchSendParam
    ): ApiResponse<BatchSendResult>
}
