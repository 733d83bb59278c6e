package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity
import o.MessageRecord

/**
 * Per-user app settings stored as JSON text: beauty settings and gift settings.
 */
@Entity
class AppConfigEntity : MessageRecord() {
    var beauty: String = ""
    var gift: String = ""

    override fun hashCode(): Int = super.hashCode() * 31 + uid

    override fun equals(other: Any?): Boolean {
        if (other !is AppConfigEntity) return false
        return super.equals(other) && other.uid == uid && other.beauty == beauty && other.gift == gift
    }
}
