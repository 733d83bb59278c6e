package com.galleza.lovemoons.update.entity

import com.google.gson.annotations.SerializedName

/** The newest version the server offers against the version the app sent. */
data class UpdateData(
    @SerializedName("is_latest") val isLatest: Boolean = true,
    @SerializedName("version") val version: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("apk_url") val apkUrl: String = "",
    @SerializedName("md5") val md5: String = "",
    @SerializedName("size") val size: Long = 0
)
