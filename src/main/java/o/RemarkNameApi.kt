/*
 * Retrofit service for reading and writing the remark name a user gives a peer. Both calls
 * suspend, send a JSON content type and return ApiResponse, the setter with an untyped payload.
 */
package o

import com.galleza.lovemoons.http.ApiRemarkNameParam
import com.galleza.lovemoons.http.RemarkBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface RemarkNameApi {
    // 获取备注名
    @GET("api/user/interaction/remark_name/get")
    @Headers("Content-Type: application/json")
    suspend fun getRemarkName(
        @Query("uid") uid: Int,
        @Query("peer_uid") peerUid: Int
    ): ApiResponse<RemarkBean>

    // 设置备注名
    @Headers("Content-Type: application/json")
    @POST("api/user/interaction/remark_name/set")
    suspend fun setRemarkName(@Body req: ApiRemarkNameParam?): ApiResponse<Any>
}
