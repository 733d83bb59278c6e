/*
 * Declares a Retrofit service for the family and chat-group endpoints, in which each suspend
 * function stands for one HTTP request. GET calls pass ids, version numbers and paging values as
 * query parameters, while POST calls send one params object as the request body. Every reply is
 * parsed into ApiResponse with a typed payload, or with Any where callers need only the wrapper.
 * Being suspend functions, they must be called from a coroutine, and a non-2xx status or a network
 * failure surfaces as a thrown exception rather than a returned value.
 */
package o

import com.galleza.lovemoons.bean.FamilyConversationBean
import com.galleza.lovemoons.family.bean.FamilyDetailModel
import com.galleza.lovemoons.family.http.ApiChatGroupAddBean
import com.galleza.lovemoons.family.http.ApiChatGroupAddParams
import com.galleza.lovemoons.family.http.ApiChatGroupCheckBean
import com.galleza.lovemoons.family.http.ApiChatGroupDeleteParams
import com.galleza.lovemoons.family.http.ApiChatGroupEditParams
import com.galleza.lovemoons.family.http.ApiChatGroupFamilyApplyAuditParam
import com.galleza.lovemoons.family.http.ApiChatGroupFamilyApplyListBean
import com.galleza.lovemoons.family.http.ApiChatGroupFamilyDelMemberParam
import com.galleza.lovemoons.family.http.ApiChatGroupFamilyGroupInfo
import com.galleza.lovemoons.family.http.ApiChatGroupForbiddenParams
import com.galleza.lovemoons.family.http.ApiChatGroupInviteParams
import com.galleza.lovemoons.family.http.ApiChatGroupJoinParams
import com.galleza.lovemoons.family.http.ApiChatGroupMemberPermissionParams
import com.galleza.lovemoons.family.http.ApiChatGroupMembersBean
import com.galleza.lovemoons.family.http.ApiChatGroupQuitParams
import com.galleza.lovemoons.family.http.ApiChatGroupRankBean
import com.galleza.lovemoons.family.http.ApiChatGroupSearchBean
import com.galleza.lovemoons.family.http.ApiChatGroupSetRoleParams
import com.galleza.lovemoons.family.http.ApiChatGroupShareInfoBean
import com.galleza.lovemoons.family.http.ApiFamilyMembersRankBean
import com.galleza.lovemoons.family.http.ChatGroupMemberPermissionBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit creates the implementation at runtime from these annotations, and each relative path is
 * resolved against the base URL of the Retrofit instance that creates it.
 */
interface FamilyApi {

    /**
     * Because reward defaults to 1, a bare getMyFamily() sends reward=1, so a caller has to pass a
     * value to send anything else.
     */
    @GET("api/chatgroup/my_family")
    suspend fun getMyFamily(@Query("reward") reward: Int = 1): ApiResponse<ApiChatGroupCheckBean>

    @GET("api/chatgroup/family_info")
    suspend fun getFamilyInfo(@Query("liveid") liveid: Int): ApiResponse<FamilyDetailModel>

    /**
     * version_id is a Long, unlike the Int liveid used elsewhere; getFamilyApplyList takes the
     * same Long parameter.
     */
    @GET("api/chatgroup/family_chat")
    suspend fun getFamilyChat(@Query("version_id") version_id: Long): ApiResponse<FamilyConversationBean>

    /**
     * The payload is typed Any, so callers can act only on the ApiResponse wrapper and not on any
     * body fields.
     */
    @GET("api/chatgroup/add_check")
    suspend fun checkApplyFamily(): ApiResponse<Any>

    @POST("api/chatgroup/add")
    suspend fun addGroup(@Body params: ApiChatGroupAddParams): ApiResponse<ApiChatGroupAddBean>

    @POST("api/chatgroup/update")
    suspend fun updateGroup(@Body params: ApiChatGroupEditParams): ApiResponse<Any>

    @GET("api/chatgroup/share_info")
    suspend fun getShareInfo(@Query("liveid") liveid: Int): ApiResponse<ApiChatGroupShareInfoBean>

    /**
     * The paging here is page-based, unlike the start/count offsets of getRank and searchFamily.
     * For example, getMembers(42) requests liveid=42&page=1&pagesize=20&type=0.
     */
    @GET("api/chatgroup/members")
    suspend fun getMembers(
            @Query("liveid") liveid: Int,
            @Query("page") page: Int = 1,
            @Query("pagesize") pagesize: Int = 20,
            @Query("type") type: Int = 0): ApiResponse<ApiChatGroupMembersBean>

    /**
     * This request sets the JSON Content-Type header explicitly, whereas addGroup, updateGroup,
     * deleteGroup, quitGroup and applyFamily send their bodies without that annotation.
     */
    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/invite")
    suspend fun inviteMember(@Body params: ApiChatGroupInviteParams): ApiResponse<Any>

    @POST("api/chatgroup/delete")
    suspend fun deleteGroup(@Body params: ApiChatGroupDeleteParams): ApiResponse<Any>

    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/forbidden")
    suspend fun forbidMember(@Body params: ApiChatGroupForbiddenParams): ApiResponse<Any>

    /**
     * Although it is named as a getter, this is a POST with a JSON body that returns a typed
     * permission payload.
     */
    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/member_permission")
    suspend fun getMemberPermission(@Body params: ApiChatGroupMemberPermissionParams): ApiResponse<ChatGroupMemberPermissionBean>

    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/set_role")
    suspend fun setRole(@Body params: ApiChatGroupSetRoleParams): ApiResponse<Any>

    @POST("api/chatgroup/quit")
    suspend fun quitGroup(@Body params: ApiChatGroupQuitParams): ApiResponse<Any>

    /**
     * 家族工会排行榜
     */
    @GET("api/family/rank")
    suspend fun getRank(@Query("type") type: Int, @Query("start") start: Int = 0, @Query("count") count: Int = 20): ApiResponse<ApiChatGroupRankBean>

    /**
     * 申请加入家族
     */
    @POST("api/chatgroup/family_apply")
    suspend fun applyFamily(@Body params: ApiChatGroupJoinParams): ApiResponse<Any>

    /**
     * 搜索家族工会
     */
    @GET("api/family/search")
    suspend fun searchFamily(@Query("keyword") keyword: String, @Query("start") start: Int = 0, @Query("count") count: Int = 20): ApiResponse<ApiChatGroupSearchBean>

    /**
     * Sign-in is sent as a GET carrying only liveid, and its result is untyped.
     */
    @GET("api/family/signin")
    suspend fun signIn(@Query("liveid") liveid: Int): ApiResponse<Any>

    /**
     *  族内审批列表
     */
    @GET("api/chatgroup/family_apply_list")
    suspend fun getFamilyApplyList(
        @Query("liveid") liveid: Int,
        @Query("version_id") version_id: Long
    ): ApiResponse<ApiChatGroupFamilyApplyListBean>

    /**
     * 族内审批
     */
    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/family_apply_audit")
    suspend fun auditFamilyApply(@Body params: ApiChatGroupFamilyApplyAuditParam): ApiResponse<Any>

    /**
     * 删除家族成员
     */
    @Headers("Content-Type: application/json")
    @POST("api/chatgroup/family_del_member")
    suspend fun deleteFamilyMember(@Body params: ApiChatGroupFamilyDelMemberParam): ApiResponse<Any>


    /**
     * 获取家族信息
     */
    @GET("api/chatgroup/family_group_info")
    suspend fun getFamilyGroupInfo(@Query("liveid") liveid: Int): ApiResponse<ApiChatGroupFamilyGroupInfo>


    /**
     * 获取家族成员排行
     */
    @GET("api/family/members_rank")
    suspend fun getMembersRank(
        @Query("liveid") liveid: Int,
        @Query("start") start: Int = 0,
        @Query("count") count: Int = 1
    ): ApiResponse<ApiFamilyMembersRankBean>
}
