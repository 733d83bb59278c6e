package o

import com.galleza.lovemoons.model.UserRecommendBean
import retrofit2.http.GET
import retrofit2.http.Query

/** The discover list's recommended users; gender -1 is everyone. */
interface RecommendApi {
    @GET("api/discover/recommend_users")
    suspend fun getRecommendUsers(@Query("gender") gender: Int): ApiResponse<List<UserRecommendBean>>
}
