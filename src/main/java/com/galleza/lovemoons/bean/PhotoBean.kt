/*
 * Holds one photo parsed by Gson, reading the JSON "state" key into status, and copies its four
 * fields into a UserPhotoEntity.
 */
package com.galleza.lovemoons.bean

import com.galleza.lovemoons.repository.entity.UserPhotoEntity
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class PhotoBean(
    @SerializedName("url") var url: String,
    @SerializedName("state") var status: Int,
    @SerializedName("pos") var pos: Int,
    @SerializedName("key") var key: String
) : ProguardKeep {

    /**
     * Inside apply, bare names resolve to the entity, so this@PhotoBean is needed to read the
     * bean's own values.
     */
    fun toEntity(): UserPhotoEntity {
        return UserPhotoEntity().apply {
            url = this@PhotoBean.url
            status = this@PhotoBean.status
            pos = this@PhotoBean.pos
            key = this@PhotoBean.key
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoBean) return false
        return url == other.url && status == other.status && pos == other.pos && key == other.key
    }

    /**
     * Mixes the same four fields that equals compares, so equal beans hash alike.
     */
    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + status
        result = 31 * result + pos
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }

}
