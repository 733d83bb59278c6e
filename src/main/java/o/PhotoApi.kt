package o

import com.galleza.lovemoons.http.ApiUserAddPhotoList
import com.galleza.lovemoons.http.ApiUserDeletePhotoBean
import com.galleza.lovemoons.http.ApiUserUpdatePhotoPosList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * desc   : 照片接口
 */
interface PhotoApi {
    /**
     * 获得用户的照片
     * @param targetId 目标用户拥有照片的id
     */
    @GET("api/user/get_photo")
    suspend fun getPhoto(@Query("id") targetId: Int): ApiResponse<UserPhotoData>

    /**
     * 增加照片
     * @param param 请求参数
     */
    @POST("api/user/add_photo")
    @Headers("Content-Type: application/json")
    suspend fun addPhoto(@Body param: ApiUserAddPhotoList): ApiResponse<*>

    /**
     * 用户删除相册中某张照片
     * @param param 请求参数
     */
    @POST("api/user/del_photo")
    @Headers("Content-Type: application/json")
    suspend fun deletePhoto(@Body param: ApiUserDeletePhotoBean): ApiResponse<*>


    /**
     * 用户修改相册中某张图片的位置
     * @param param 请求参数
     */
    @POST("api/user/update_photo_pos")
    @Headers("Content-Type: application/json")
    suspend fun updatePhotoPos(@Body param: ApiUserUpdatePhotoPosList): ApiResponse<*>

}
