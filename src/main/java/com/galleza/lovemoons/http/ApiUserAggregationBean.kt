package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName

/** Data of api/user/info/aggregation (o.UserApi.getInfoAggregation): the voice signature and its likes (view/UserInfoView). */
class ApiUserAggregationBean(
    @SerializedName("like") val like: UserLikeBean?,
    @SerializedName("voice_signature") val signature: UserSignatureBean?,
    /** The family the user is in, if any. */
    @SerializedName("family") val family: com.galleza.lovemoons.family.bean.FamilyDetailModel? = null,
    /** The caller's relation to the user (app/UserRelation: mutual, following, befollow, null). */
    @SerializedName("relation") val relation: String? = null
)
