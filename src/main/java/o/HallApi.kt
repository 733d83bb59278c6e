/*
 * Declares Retrofit suspend endpoints for the hall: a paged recommend list that defaults to page 1
 * with 30 items, and an enter-app call whose payload is untyped.
 */
package o

import com.galleza.lovemoons.model.ApiHallRecommendBean
import retrofit2.http.GET
import retrofit2.http.Query

interface HallApi {
    @GET("api/hall/recommend_list")
    /**
     * @param page 페이지 번호
     */
    suspend fun getRecommendList(
        @Query("page")
        page: Int = 1,
        @Query("end_member")
        endMember: String? = null,
        @Query("pagesize")
        pageSize: Int = 30
    ): ApiResponse<ApiHallRecommendBean>

    @GET("api/hall/enter_app")
    suspend fun enterApp(): ApiResponse<Any>
}
