/*
 * Declares a Retrofit service for call-related requests, in which each suspend method maps to one
 * GET or POST path. Query parameters go into the URL, and Body objects are sent as JSON under an
 * explicit content-type header. Most results come wrapped in ApiResponse, but the public chat,
 * message send and gift sent calls return their bean directly.
 */
package app

import o.ApiResponse
import com.galleza.lovemoons.http.ApiCommonInvitePeerRealAuthBean
import com.galleza.lovemoons.http.ApiLinkFinancialBean
import com.galleza.lovemoons.http.ApiTeaseGiftMessageSendBean
import com.galleza.lovemoons.http.ApiUserIntimacyBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CallApi {
    /**
     * Uses the same path as getFinancialInfoForUid. Only the query key differs: peer_uid here, uid
     * there.
     */
    @GET("api/calling/fi_info")
    suspend fun getFinancialInfo(@Query("peer_uid") peerUid: Int): ApiResponse<ApiLinkFinancialBean>

    @GET("api/calling/fi_info")
    suspend fun getFinancialInfoForUid(@Query("uid") uid: Int): ApiResponse<ApiLinkFinancialBean>

    @GET("api/common/invite_peer_realauth")
    suspend fun getInvitePeerRealAuth(@Query("peer_uid") peerUid: Int): ApiResponse<ApiCommonInvitePeerRealAuthBean>

    /**
     * The response is read straight into PublicChatResult, with no ApiResponse envelope to unwrap.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/room/live_chat/public/send")
    suspend fun sendPublicLiveChat(@Body body: PublicChatParam): PublicChatResult

    @Headers("Content-Type: application/json")
    @POST("api/v2/message/send")
    suspend fun sendMessage(
            @Body body: MessageSendParam
    ): ApiTeaseGiftMessageSendBean

    /** The call screen's banner copy (LinkOne2OneViewModel.reqCopyWriteContent). */
    @GET("api/calling/copywriting")
    suspend fun copyWrite(): ApiResponse<CallCopyWriteBean>

    /** Tells the server that a gift went to [tId] in the call, so that it shows on their call screen. */
    @Headers("Content-Type: application/json")
    @POST("api/calling/gift_sent")
    suspend fun giftSent(@Query("target_uid") tId: Int, @Body gift: com.galleza.lovemoons.bean.IMGiftContent): GiftSentResult

    @GET("api/calling/match_price")
    suspend fun getMatchPrice(@Query("uid") uid: Int): ApiResponse<CallMatchPriceBean>

    /**
     * Both ids travel as separate query keys, so swapping sourceUid and destUid asks the server
     * about the reverse direction.
     */
    @GET("api/user/interaction/intimacy_value/get")
    suspend fun getIntimacyValue(
            @Query("source_uid") sourceUid: Int,
            @Query("dest_uid") destUid: Int
    ): ApiResponse<ApiUserIntimacyBean>

}
