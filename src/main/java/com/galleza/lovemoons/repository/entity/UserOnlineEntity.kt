/*
 * Keeps one user's online flag and status message as an ObjectBox entity; equality adds uid,
 * online and message to the inherited check, while the hash mixes in only uid.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity
import o.MessageRecord

/**
 * A user's online state and its status line.
 */
@Entity
class UserOnlineEntity : MessageRecord() {
    var online: Int = 0
    var message: String = ""

    override fun hashCode(): Int = super.hashCode() * 31 + uid

    override fun equals(other: Any?): Boolean {
        if (other !is UserOnlineEntity) return false
        return super.equals(other) && other.uid == uid && other.online == online && other.message == message
    }
}
