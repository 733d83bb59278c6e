/*
 * The unique string joins uid and targetId with a colon, so uid 5 and targetId 9 give "5:9";
 * equality runs over every field.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity
import o.MessageRecord

/**
 * A guardian (cavalier) of the user uid: the guardian's profile (targetId) and the guard value and points.
 */
@Entity
class UserCavalierEntity : MessageRecord() {
    var targetId: Int = 0
    var nick: String = ""
    var portrait: String = ""
    var gender: Int = 0
    var birth: String = ""
    var description: String = ""
    var value: String = ""
    var point: Int = 0
    var total: Int = 0

    override fun providerUnique(): String = "$uid:$targetId"

    /**
     * Hashes only uid and targetId, which equals also compares, so equal rows hash alike; overflow
     * simply wraps.
     */
    override fun hashCode(): Int = (super.hashCode() * 31 + uid) * 31 + targetId

    override fun equals(other: Any?): Boolean {
        if (other !is UserCavalierEntity) return false
        return super.equals(other) && other.uid == uid && other.targetId == targetId && other.nick == nick &&
                other.portrait == portrait && other.gender == gender && other.birth == birth &&
                other.description == description && other.value == value && other.point == point &&
                other.total == total
    }
}
