/*
 * ObjectBox entity that stores a family's counters and levels, its member relation, the current
 * user's membership, role and sign-in flags, and a group of o-prefixed profile fields. Identity
 * comes from the inherited currentFid(), which feeds both providerUnique and hashCode, while
 * equals compares most stored fields field by field.
 */
package com.galleza.lovemoons.repository.entity

import app.UniqueRecord
import util.hasSameContent
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany

@Entity
class FamilyModelEntity : UniqueRecord() {

    var status = 0

    var name: String = ""

    var portrait: String = ""

    var description: String = ""

    var mCount = 0

    var vDay = 0

    var vTotal = 0

    var vWeek = 0

    var rWeek = 0

    var rTotal = 0

    var mLimit = 500

    var fLevel = 1

    var flTotal = 0

    var flCurrentLevelMax = 0

    /**
     * The relation is bound to this entity through the generated FamilyModelEntity_.members
     * property info.
     */
    @JvmField
    var members: ToMany<FamilyMemberEntity> = ToMany(this, FamilyModelEntity_.members)

    // ObjectBox looks this field up by name to resolve relations
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    var isMember = 0

    var role = 0

    var isSignIn = 0

    var oName: String = ""
    var oUid = 0
    var oPortrait: String = ""
    var oBirth: String = ""
    var oGender = 0

    /**
     * Only the exact value 1 counts as true, so 0, 2 or -1 all read as false; isFamilyMember works
     * the same way.
     */
    fun isSignedIn(): Boolean {
        return isSignIn == 1
    }

    fun isFamilyMember(): Boolean {
        return isMember == 1
    }

    override fun providerUnique(): String {
        return currentFid().toString()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds the family id into the inherited hash with the usual 31 multiplier.
        result = 31 * result + currentFid()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FamilyModelEntity) {
            return false
        }
        val entity = other
        // Members are compared by content through hasSameContent, and the o-prefixed fields are
        // left out of the comparison.
        return entity.currentFid() == currentFid() && entity.name == name && entity.portrait == portrait && entity.description == description && entity.mCount == mCount && entity.vDay == vDay && entity.vWeek == vWeek && entity.vTotal == vTotal && entity.rWeek == rWeek && entity.rTotal == rTotal && entity.mLimit == mLimit && entity.fLevel == fLevel && entity.flTotal == flTotal && entity.flCurrentLevelMax == flCurrentLevelMax && entity.members.hasSameContent(members) && entity.isMember == isMember && entity.role == role && entity.isSignIn == isSignIn && entity.status == status
    }
}
