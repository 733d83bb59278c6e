package com.galleza.lovemoons.update.entity

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.common.plugin.model.BaseModel

/** The update check's answer: the id of the offered update (for the prompt's tracking) and its data. */
data class AppUpdateEntity(
    @SerializedName("update_id") val updateId: Int = 0,
    @SerializedName("data") val data: UpdateData = UpdateData()
) : BaseModel()
