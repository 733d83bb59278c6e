/*
 * Stores one message as an ObjectBox entity, reachable from ConversationEntity through its
 * messages and lastMessage links. equals and hashCode cover BaseEntity's equality and all four
 * fields here.
 */
package com.cynorex.message.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Index
import io.objectbox.annotation.Unique

@Entity
class MessageEntity : BaseEntity() {

    /**
     * Unique: a second message with an equal messageId fails on put.
     */
    @Unique
    var messageId: Long = 0

    var versionId: Long = 0

    /**
     * Indexed so that queries can filter or order by this key.
     */
    @Index
    var messageSortKey: Long = 0

    var rawString: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as MessageEntity

        if (versionId != other.versionId) return false
        if (messageSortKey != other.messageSortKey) return false
        if (messageId != other.messageId) return false
        if (rawString != other.rawString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + versionId.hashCode()
        result = 31 * result + messageSortKey.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + rawString.hashCode()
        return result
    }
}
