/*
 * Declares Retrofit GET endpoints for activity rewards. Each one is a suspend call, so it must run
 * inside a coroutine, and it returns an ApiResponse that wraps a response bean.
 */
package core

import o.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.ApiLotteryBean
import unnamed.ApiNewUserPackageBean
import unnamed.ApiRedEnvelopeBean

interface ActivityAwardApi {
    @GET("api/v1/awards/get/info")
    suspend fun getAwardInfo(): ApiResponse<ApiNewUserPackageBean>

    @GET("api/v1/awards/get/free_award")
    suspend fun getFreeAward(): ApiResponse<ApiNewUserPackageBean>

    @GET("api/activity/center/prize/user_permission")
    suspend fun getUserPermission(): ApiResponse<ApiLotteryBean>

    /**
     * The value of activityType is sent as the activity_type query parameter.
     */
    @GET("api/activity/center/pendant/get")
    suspend fun getPendant(@Query("activity_type") activityType: Int): ApiResponse<ApiRedEnvelopeBean>
}
