/*
 * Gson fills these classes by their @SerializedName keys; every field has a default, so a key the
 * answer lacks becomes an empty list, zero or null.
 */
package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

/** Answer of api/chatgroup/family_apply_list: the users waiting to join the family. */
data class ApiChatGroupFamilyApplyListBean(
        @SerializedName("list") val list: List<Apply> = emptyList(),
        @SerializedName("version_id") val versionId: Long = 0,
        @SerializedName("has_more") val hasMore: Int = 0
) : ProguardKeep {

    /**
     * One pending application: [user] can be null, and [uid] and [applyTime] fall back to 0 when
     * the answer lacks them.
     */
    data class Apply(
            @SerializedName("uid") val uid: Int = 0,
            @SerializedName("user") val user: UserModel? = null,
            @SerializedName("apply_time") val applyTime: Long = 0
    ) : ProguardKeep
}
