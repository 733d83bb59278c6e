/*
 * Stores one conversation as an ObjectBox entity. The entity has a unique indexed key, an indexed
 * sort key, an unread count and a raw string payload, plus links to MessageEntity rows. The
 * messages ToMany and lastMessage ToOne load their targets through the __boxStore that ObjectBox
 * attaches. equals and hashCode fold in BaseEntity's equality and every field except
 * dbUpdateTimestamp and __boxStore.
 */
package com.cynorex.message.entity

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Index
import io.objectbox.annotation.Unique
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import util.hasSameContent

@Entity
class ConversationEntity : BaseEntity() {

    var versionId: Long = 0

    /**
     * Unique: putting a second conversation with an equal key fails under ObjectBox's default
     * conflict handling.
     */
    @Unique
    @Index
    var conversationKey: String = ""

    @Index
    var conversationSortKey: Long = 0

    var conversationType: Int = -1

    @JvmField
    var messages: ToMany<MessageEntity> = ToMany(this, ConversationEntity_.messages)

    var unread: Int = 0

    @JvmField
    var lastMessage: ToOne<MessageEntity> = ToOne(this, ConversationEntity_.lastMessage)

    var rawString: String = ""

    var updateTime: Int = 0

    var itemType: Int = 0

    var onlineNick: String = ""

    var dbUpdateTimestamp: Long = 0

    // the store that ConversationEntityCursor attaches; ToOne and ToMany resolve through it
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // BaseEntity's own equality must hold before any field here is compared.
        if (!super.equals(other)) return false

        other as ConversationEntity

        if (versionId != other.versionId) return false
        if (conversationKey != other.conversationKey) return false
        if (conversationSortKey != other.conversationSortKey) return false
        if (conversationType != other.conversationType) return false
        if (unread != other.unread) return false
        // Messages are compared through hasSameContent, not through ToMany's own equals.
        if (!messages.hasSameContent(other.messages)) return false
        if (lastMessage != other.lastMessage) return false
        if (rawString != other.rawString) return false
        if (updateTime != other.updateTime) return false
        if (itemType != other.itemType) return false
        // Neither equals nor hashCode reads dbUpdateTimestamp, so two entities differing only in
        // it compare equal.
        if (onlineNick != other.onlineNick) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31, starting from BaseEntity's hash. Int fields
     * are added directly, and Long and String fields go through hashCode().
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + versionId.hashCode()
        result = 31 * result + conversationKey.hashCode()
        result = 31 * result + conversationSortKey.hashCode()
        result = 31 * result + conversationType
        result = 31 * result + unread
        result = 31 * result + messages.hashCode()
        result = 31 * result + lastMessage.hashCode()
        result = 31 * result + rawString.hashCode()
        result = 31 * result + updateTime
        result = 31 * result + itemType
        result = 31 * result + onlineNick.hashCode()
        return result
    }


}
