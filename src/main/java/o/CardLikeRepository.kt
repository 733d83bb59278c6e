package o

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CardLikeRepository {

    /** Marks the mutual-like celebration with [uid] as played (LikeCardBean.heartbeat_played). */
    @FormUrlEncoded
    @POST("api/card/relation/heartbeat_played")
    suspend fun likeCard(@Field("author_uid") uid: Int): ApiResponse<Any?>
}
