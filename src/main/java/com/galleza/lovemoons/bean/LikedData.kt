package com.galleza.lovemoons.bean

import com.quavatro.ingkee.common.plugin.model.BaseModel

/**
 * liked list
 */
data class LikedData(
    val data: LikedList
) : BaseModel()
