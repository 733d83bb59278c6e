/*
 * Entity persisted by ObjectBox that extends MessageRecord with a verification flag.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity
import o.MessageRecord

@Entity
class UserAuthEntity: MessageRecord() {

    var isVerify: Boolean = false

    override fun hashCode(): Int {
        // isVerify stays out of the hash, which is allowed because equals only adds conditions.
        return super.hashCode() * 31 + uid
    }

    override fun equals(other: Any?): Boolean {
        if (other is UserAuthEntity) {
            return super.equals(other) && other.uid == uid && other.isVerify == isVerify
        }
        return false
    }
}
