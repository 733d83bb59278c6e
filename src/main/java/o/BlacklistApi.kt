/*
 * Declares suspend HTTP calls that add a user to the blacklist, remove a user from it, page
 * through it and query its status. Each call returns an ApiResponse. The POST calls send a JSON
 * body, and the list call passes its paging through query parameters.
 */
package o

import common.UserManager
import com.galleza.lovemoons.http.ApiUserBlackParam
import com.galleza.lovemoons.http.ApiUserBlackStatParam
import com.galleza.lovemoons.http.UserBlackListWrapperBean
import com.galleza.lovemoons.http.UserBlackWrapperBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface BlacklistApi {

    @POST("api/user/black")
    @Headers("Content-Type: application/json")
    suspend fun addToBlacklist(@Body param: ApiUserBlackParam): ApiResponse<*>

    @POST("api/user/delblack")
    @Headers("Content-Type: application/json")
    suspend fun removeFromBlacklist(@Body param: ApiUserBlackParam): ApiResponse<*>

    @GET("api/user/blacklist")
    suspend fun getBlacklist(@Query("start") start: Int, @Query("uid") uid: Int = UserManager.getInstance().userId(), @Query("count") count: Int = 21): ApiResponse<UserBlackListWrapperBean>

    @POST("api/user/blackstat")
    @Headers("Content-Type: application/json")
    suspend fun getBlackStat(@Body param: ApiUserBlackStatParam): ApiResponse<UserBlackWrapperBean>
}
