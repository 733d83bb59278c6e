/*
 * ObjectBox entity tying a record to a user uid with status and signin values, whose unique key
 * and equality build on the inherited id.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity

import app.UniqueRecord

/**
 * 用户家族关系
 */
@Entity
class FamilyRelationEntity(
     val uid: Int = 0,
     val status: Int = 0,
     val signin: Int = 0
) : UniqueRecord() {

    /**
     * Key joins the inherited id and uid, so id 5 with uid 12 gives "5:12".
     */
    override fun providerUnique(): String {
        return "$id:$uid"
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + uid
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FamilyRelationEntity) {
            return false
        } else {
            return other.id == id &&
                    other.uid == uid &&
                    other.status == status &&
                    other.signin == signin
        }
    }
}
