package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity
import o.MessageRecord

/**
 * The relation of a user to another (targetId): relation text and whether a greeting was sent.
 */
@Entity
class UserRelationEntity : MessageRecord() {
    var targetId: Int = 0
    var relation: String = ""
    var greet: Int = 0

    override fun providerUnique(): String = "$uid:$targetId"

    override fun hashCode(): Int = (super.hashCode() * 31 + uid) * 31 + targetId

    override fun equals(other: Any?): Boolean {
        if (other !is UserRelationEntity) return false
        return super.equals(other) && other.uid == uid && other.targetId == targetId &&
                other.relation == relation && other.greet == greet
    }
}
