/*
 * Retrofit interface with one suspending call that POSTs a like parameter as JSON and returns the
 * like result wrapped in ApiResponse.
 */
package o

import com.galleza.lovemoons.bean.LikeRequestResult
import com.galleza.lovemoons.http.ApiCardRelationLikeParam
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CardRelationApi {

    @POST("api/card/relation/like")
    @Headers("Content-Type: application/json")
    suspend fun likeCardRelation(@Body param: ApiCardRelationLikeParam): ApiResponse<LikeRequestResult>

}
