/*
 * Declares the Retrofit endpoints for timeline posts. They cover creating, deleting, liking,
 * unliking, reporting and reading posts, listing feeds and notices, and creating, paging and
 * deleting comments. Every method is a suspend function, so callers must invoke it from a
 * coroutine, and each result is wrapped in ApiResponse. POST calls send a request bean as a JSON
 * body, while GET calls pass their inputs as query parameters. Endpoints typed ApiResponse<*>
 * leave the payload type unspecified.
 */
package core

import o.ApiResponse
import com.galleza.lovemoons.bean.TimelineComment
import com.galleza.lovemoons.bean.TimelinePost
import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.http.ApiPostBean
import com.galleza.lovemoons.http.ApiPostCommentCreateBean
import com.galleza.lovemoons.http.ApiPostCommentDeleteBean
import com.galleza.lovemoons.http.ApiPostCommentListBean
import com.galleza.lovemoons.http.ApiPostCreateBean
import com.galleza.lovemoons.http.ApiPostFeedListBean
import com.galleza.lovemoons.http.ApiPostList
import com.galleza.lovemoons.http.ApiPostNewFollowPostBean
import com.galleza.lovemoons.http.ApiPostNoticeList
import com.galleza.lovemoons.http.ApiPostNoticeUnreadCountBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PostApi {

    /**
     * Like, unlike, delete, report and detail all send the same ApiPostBean body, and only the
     * path differs.
     */
    @POST("api/post/unlike")
    @Headers("Content-Type: application/json")
    suspend fun unlikePost(@Body bean: ApiPostBean): ApiResponse<*>

    @POST("api/post/create")
    @Headers("Content-Type: application/json")
    suspend fun createPost(@Body bean: ApiPostCreateBean): ApiResponse<TimelinePostBean>

    @POST("api/post/feed/list")
    @Headers("Content-Type: application/json")
    suspend fun feedList(@Body bean: ApiPostFeedListBean): ApiResponse<ApiPostList>



    /**
     * When a Kotlin caller omits the argument, adhoc is set to 1 or 0 from AdhocConfig.enabled at
     * the moment of that call.
     */
    @GET("api/post/recommend")
    suspend fun recommend(@Query("adhoc") adhoc: Int = if (AdhocConfig.enabled) 1 else 0): ApiResponse<ApiPostList>

    @GET("api/post/followers_feed")
    suspend fun followersFeed(@Query("version_id") versionId: Long): ApiResponse<ApiPostList>

    @POST("api/post/del")
    @Headers("Content-Type: application/json")
    suspend fun deletePost(@Body bean: ApiPostBean): ApiResponse<*>

    @POST("api/post/comment/create")
    @Headers("Content-Type: application/json")
    suspend fun createComment(@Body bean: ApiPostCommentCreateBean): ApiResponse<TimelineComment>

    @POST("api/post/like")
    @Headers("Content-Type: application/json")
    suspend fun likePost(@Body bean: ApiPostBean): ApiResponse<*>

    @POST("api/post/comment/delete")
    @Headers("Content-Type: application/json")
    suspend fun deleteComment(@Body bean: ApiPostCommentDeleteBean): ApiResponse<*>

    @POST("api/post/report")
    @Headers("Content-Type: application/json")
    suspend fun reportPost(@Body bean: ApiPostBean): ApiResponse<*>

    /**
     * Notices are paged by seq_id.
     */
    @GET("api/post/notice/list")
    suspend fun noticeList(@Query("seq_id") seqId: Int): ApiResponse<ApiPostNoticeList>

    @GET("api/post/notice/unreadcount")
    suspend fun noticeUnreadCount(): ApiResponse<ApiPostNoticeUnreadCountBean>

    @POST("api/post/detail")
    @Headers("Content-Type: application/json")
    suspend fun postDetail(@Body bean: ApiPostBean): ApiResponse<TimelinePost>



    /**
     * Comments are paged by post_id and last_id, and the Kotlin parameter seqId is bound to the
     * last_id query.
     */
    @GET("api/post/comment/page")
    suspend fun commentPage(@Query("post_id") postId: String,
                            @Query("last_id") seqId: Int): ApiResponse<ApiPostCommentListBean>


    @GET("api/post/new_follow_post")
    suspend fun newFollowPost(): ApiResponse<ApiPostNewFollowPostBean>
}
