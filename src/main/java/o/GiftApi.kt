/*
 * Declares Retrofit suspend endpoints for gifts: fetching the gift catalog, a user's gifts, badge
 * icons, send configuration, per-user statistics and a bulletin, plus three POST calls that send
 * gifts. Each call must run inside a coroutine, and Retrofit parses each response body into the
 * declared return type. Some methods return their bean directly, while others wrap it in
 * ApiResponse, so callers unwrap results differently depending on the method. The three send calls
 * post JSON bodies and declare that content type explicitly.
 */
package o

import com.galleza.lovemoons.http.ApiGiftBulletinBean
import com.galleza.lovemoons.http.ApiGiftUserStatisticBean
import com.galleza.lovemoons.http.ApiMessageSendGiftCMSGParam
import com.galleza.lovemoons.http.ApiMessageSendGiftParam
import com.galleza.lovemoons.http.ApiResourceGiftBadgeBean
import com.galleza.lovemoons.http.ApiResourceGiftBean
import com.galleza.lovemoons.http.ApiResourceUserGiftsBean
import com.galleza.lovemoons.http.GiftBadgeResources
import com.galleza.lovemoons.http.GiftSendBean
import com.galleza.lovemoons.http.SendGiftConfigBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface GiftApi {

    @GET("api/resource/gift")
    suspend fun gift(@Query("scale") scale: Int = 3): ApiResourceGiftBean

    @GET("api/resource/user_gifts")
    suspend fun userGifts(@Query("scale") scale: Int = 3, @Query("bz_type") bz_type: Int = 1): ApiResourceUserGiftsBean

    @POST("api/resource/gift_icon")
    suspend fun giftIcon(@Body bean: ApiResourceGiftBadgeBean = ApiResourceGiftBadgeBean()): GiftBadgeResources

    @Headers("Content-Type: application/json")
    @POST("api/message/send_gift")
    suspend fun sendGift(@Body param: ApiMessageSendGiftParam): GiftSendBean

    @GET("api/message/send_gift_config")
    suspend fun sendGiftConfig(): ApiResponse<SendGiftConfigBean>

    @GET("api/user/message_gifts_statistics")
    suspend fun messageGiftsStatistics(@Query("other_uid") to: Int): ApiResponse<ApiGiftUserStatisticBean>

    @GET("api/gift/user_statistic")
    suspend fun userStatistic(@Query("other_uid") to: Int): ApiResponse<ApiGiftUserStatisticBean>

    @GET("api/gift/bulletin")
    suspend fun bulletin(): ApiResponse<ApiGiftBulletinBean>

    @Headers("Content-Type: application/json")
    @POST("api/message/send_gift_cmsg")
    suspend fun sendGiftCmsg(@Body param: ApiMessageSendGiftCMSGParam): ApiResponse<*>

    @Headers("Content-Type: application/json")
    @POST("api/message/send_gift_cmsg_one")
    suspend fun sendGiftCmsgOne(@Body param: ApiMessageSendGiftCMSGParam): GiftSendBean

}
