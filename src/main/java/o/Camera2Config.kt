package o

import com.galleza.lovemoons.link.model.CheckMatchPremiseBean
import com.galleza.lovemoons.link.model.DoVideoMatchCallParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 匹配接口
 *
 */
internal interface Camera2Config {
    /**
     * 请求视频匹配
     */
    interface DefaultProvider {
        @GET("/api/matching/do_video_match_check")
        suspend fun matchVideoCheck(): CheckMatchPremiseBean

        @Headers("Content-Type: application/json")
        @POST("api/matching/do_video_match_call")
        suspend fun matchVideoCall(@Body param: DoVideoMatchCallParam): `NavGraphViewModelLazyKt$navGraphViewModels$backStackEntry$2`<showOverflowMenu>

        @GET("api/matching/do_video_match")
        @Headers("Content-Type: application/json")
        suspend fun matchVideo(@Query("uid") uid: Int): `NavGraphViewModelLazyKt$navGraphViewModels$backStackEntry$2`<*>

        @GET("api/matching/stop_video_match")
        @Headers("Content-Type: application/json")
        suspend fun stopVideoMatch(@Query("uid") uid: Int): `NavGraphViewModelLazyKt$navGraphViewModels$backStackEntry$2`<*>
    }
}
