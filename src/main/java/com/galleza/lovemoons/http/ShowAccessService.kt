package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Rating the peer after a call or room (ShowAccessAction): the options offered for a live type
 * (o/InputTypeSuspend asks, o/InputTypeAction shows the dialog), then the rating given.
 */
interface ShowAccessService {

    /** Asks what to offer after a [live_type] call or room, from [source]. */
    class AccessRequest(val live_type: Int, val source: Int) : ProguardKeep

    /** The comments offered: good ones and bad ones; none at all when no rating is asked. */
    class ApiAccessBean(
        @SerializedName("p_comment") val pComment: List<String>?,
        @SerializedName("n_comment") val nComment: List<String>?
    ) : ProguardKeep

    /** A rating that [uid] gives [target_uid] after the room or call [room_id]. */
    class AccessBody(
        val uid: Int,
        val room_id: Long,
        val target_uid: Long,
        val type: Int,
        val source: Int,
        val level: Int,
        val comment_list: String?,
        val extra: String?
    ) : ProguardKeep

    @POST("api/access/comments")
    suspend fun requestAccess(@Body req: AccessRequest): ApiResponse<ApiAccessBean>

    @POST("api/access/submit")
    suspend fun submitAccess(@Body body: AccessBody): ApiResponse<Any?>
}
