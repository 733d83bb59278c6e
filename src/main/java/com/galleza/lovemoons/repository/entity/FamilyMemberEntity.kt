/*
 * Stores a family member for ObjectBox. Its unique key combines the family and the member.
 * Equality compares the family id and every profile field.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity
import app.UniqueRecord

@Entity
class FamilyMemberEntity : UniqueRecord() {

    // unique key: the family id followed by the member uid
    override fun providerUnique(): String = "${currentFid()}:$uid"

    override fun hashCode(): Int {
        // The hash mixes the inherited hash with uid using the usual multiplier of 31.
        var result = super.hashCode()
        result = 31 * result + uid
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Anything that is not a FamilyMemberEntity, including null, is never equal.
        if (other !is FamilyMemberEntity) return false
        // Compares the family id and all ten declared fields.
        return other.currentFid() == currentFid()
                && other.uid == uid
                && other.nick == nick
                && other.gender == gender
                && other.portrait == portrait
                && other.birth == birth
                && other.authentication == authentication
                && other.contribution == contribution
                && other.isCreator == isCreator
                && other.role == role
                && other.isVip == isVip
    }

    var uid = 0
    var nick = ""
    var gender = 0
    var portrait = ""
    var birth = ""
    var authentication = 0
    var contribution = 0
    var isCreator = 0
    /**
     * Starts at 127, while the other numeric fields start at 0.
     */
    var role = 127
    /**
     * Can be read anywhere but set only inside this class.
     */
    var isVip = 0
        private set
}
