/*
 * Declares Retrofit suspend endpoints for matching: start and stop a plain or video match, and run
 * a pre-match check that returns a MatchPremiseBean. Two paged listings, of active users and of
 * video match history, return a MatchInfoBean. The paths begin with a slash, so Retrofit resolves
 * them from the host root rather than under the base URL's path.
 */
package o

import com.galleza.lovemoons.link.model.MatchInfoBean
import com.galleza.lovemoons.link.model.MatchPremiseBean

import retrofit2.http.GET
import retrofit2.http.Query

interface MatchApi {
    @GET("/api/matching/do_match")
    suspend fun doMatch(): ApiResponse<*>

    @GET("/api/matching/do_video_match")
    suspend fun doVideoMatch(): ApiResponse<*>

    @GET("/api/matching/stop")
    suspend fun stop(): ApiResponse<*>

    @GET("/api/matching/stop_video_match")
    suspend fun stopVideoMatch(): ApiResponse<*>

    @GET("/api/matching/do_match_check")
    suspend fun doMatchCheck(): ApiResponse<MatchPremiseBean>

    @GET("/api/matching/do_video_match_check")
    suspend fun doVideoMatchCheck(): ApiResponse<MatchPremiseBean>

    /**
     * page and page_num are sent as query parameters, so paging is driven entirely by the caller.
     */
    @GET("/api/matching/match_active_user")
    suspend fun getMatchActiveUser(
        @Query("page") page: Int,
        @Query("page_num") pageNum: Int
    ): ApiResponse<MatchInfoBean>

    @GET("/api/matching/list_video_match_history")
    suspend fun listVideoMatchHistory(
        @Query("page") page: Int,
        @Query("page_num") pageNum: Int
    ): ApiResponse<MatchInfoBean>
}
