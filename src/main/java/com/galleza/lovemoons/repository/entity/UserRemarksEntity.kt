/*
 * Adds fixed name and description values to MessageRecord as an ObjectBox entity; equality needs
 * the inherited equals plus matching name and description, while hashing mixes only uid into the
 * superclass hash.
 */
package com.galleza.lovemoons.repository.entity

import o.MessageRecord
import io.objectbox.annotation.Entity

@Entity
class UserRemarksEntity : MessageRecord() {
    val name: String = ""
    val description: String = ""

    override fun hashCode(): Int {
        return super.hashCode() * 31 + uid
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UserRemarksEntity) return false
        if (super.equals(other)) {
            return other.name == name
                    && other.description == description
        }
        return false
    }
}
