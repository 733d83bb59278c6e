/*
 * Stores a user's profile fields as an ObjectBox entity built on MessageRecord, with equality
 * limited to inherited state plus uid, rawString and myFamilyId.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity
import o.MessageRecord

@Entity
class UserModelEntity : MessageRecord() {
    var nick: String = ""
    var portrait = ""

    var gender = 0
    var age = 0
    var hometown = ""
    var birth = ""

    var isVip = false
    var official = 0
    var authentication = false
    var authenticationPhoto = ""
    var timbre = 0
    var description = ""
    var location = ""

    var rawString: String = ""

    var constellation = ""
    var job = ""
    var incoming = ""
    var height = ""
    var myFamilyId: Int = -1

    /**
     * Adds uid to the inherited hash and leaves out rawString and myFamilyId, so equal objects
     * still hash equally if the superclass hash matches its own equals.
     */
    override fun hashCode(): Int {
        var hashCode = super.hashCode()
        hashCode = 31 * hashCode + uid
        return hashCode
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UserModelEntity) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        if (uid != other.uid) {
            return false
        }

        // Fields such as nick or age are never compared, so records differing only in those count
        // as equal.
        if (rawString != other.rawString) {
            return false
        }

        if (myFamilyId != other.myFamilyId) {
            return false
        }

        return true
    }
}
