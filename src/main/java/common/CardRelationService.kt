package common

import com.galleza.lovemoons.http.ApiCardRelationLikeParam
import com.galleza.lovemoons.http.LikeCardBean
import o.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CardRelationService {

    /** Likes a card from the feed; the answer says whether the two users now like each other. */
    @POST("api/card/relation/like")
    @Headers("Content-Type: application/json")
    suspend fun like(@Body param: ApiCardRelationLikeParam): ApiResponse<LikeCardBean?>
}
