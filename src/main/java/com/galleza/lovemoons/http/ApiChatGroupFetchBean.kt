/*
 * Gson fills this class from one fetched batch of group chat messages, with a version id, a count
 * and an integer more-pages flag.
 */
package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.GroupChatBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiChatGroupFetchBean(
        @SerializedName("msgs")
        val msgs:List<GroupChatBean>,

        @SerializedName("version_id")
        val versionId:Long,

        @SerializedName("count")
        val count:Int,
        @SerializedName("has_more")
        val hasMore:Int):ProguardKeep{

    /**
     * Only the value 1 counts as true; 0 or any other number reads as false.
     */
    fun hasMore() = hasMore == 1;
}
