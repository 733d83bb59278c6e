package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** api/user/add_photo's body: the uploaded photos' URLs to add to the own photo wall. */
data class ApiUserAddPhotoList(
    @SerializedName("urls") val urls: List<String>
) : ProguardKeep
