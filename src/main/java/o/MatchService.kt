/*
 * Retrofit suspend calls of the video match: a premise check, a call with a JSON body, and
 * starting and stopping a uid's matching.
 */
package o

import com.galleza.lovemoons.link.model.CheckMatchPremiseBean
import com.galleza.lovemoons.link.model.DoVideoMatchCallParam
import com.galleza.lovemoons.link.model.VideoMatchCallBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 匹配接口
 *
 */
internal interface MatchService {
    /**
     * The leading slash resolves this path from the base URL's host root. The answer is the bean
     * itself, not wrapped in an ApiResponse.
     */
    @GET("/api/matching/do_video_match_check")
    suspend fun matchVideoCheck(): CheckMatchPremiseBean

    @Headers("Content-Type: application/json")
    @POST("api/matching/do_video_match_call")
    suspend fun matchVideoCall(@Body param: DoVideoMatchCallParam): ApiResponse<VideoMatchCallBean>

    @GET("api/matching/do_video_match")
    @Headers("Content-Type: application/json")
    suspend fun matchVideo(@Query("uid") uid: Int): ApiResponse<*>

    @GET("api/matching/stop_video_match")
    @Headers("Content-Type: application/json")
    suspend fun stopVideoMatch(@Query("uid") uid: Int): ApiResponse<*>
}
