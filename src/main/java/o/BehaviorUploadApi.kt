/*
 * Retrofit service that posts a discovery behavior report as a JSON body and suspends until the
 * untyped API response arrives.
 */
package o

import com.galleza.lovemoons.discovery.ReportDiscoveryBehaviorParam
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface BehaviorUploadApi {
    @Headers("Content-Type: application/json")
    @POST("api/user/behavior_upload")
    suspend fun uploadBehavior(
        @Body param: ReportDiscoveryBehaviorParam
    ): ApiResponse<*>
}
