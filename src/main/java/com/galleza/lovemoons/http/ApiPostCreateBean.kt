package com.galleza.lovemoons.http

import com.galleza.lovemoons.base.LocationParam
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * create post
 *
 * @property text not-null
 * @property type post type
 * @property location LocationParam?
 * @property images List<ApiPostCreateMediasBean>
 * @property video ApiPostCreateVideoBean
 */
data class ApiPostCreateBean(
    /**
     * not-null
     */
    val text: String,

    val images: List<ApiPostCreateMediasBean> = listOf(),

    val video: ApiPostCreateVideoBean = ApiPostCreateVideoBean("",""),

    val type: Int,

    /**
     * 发布地点
     */
    var location: LocationParam? = null
) : ProguardKeep
