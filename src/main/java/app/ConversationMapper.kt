/*
 * Turns conversation JSON into ConversationEntity objects. Each element is parsed with Gson into a
 * bean, and a default-constructed bean is used when parsing fails. The bean's fields are then
 * copied onto the entity, and its last message, converted by MessageConverter, is attached both to
 * messages and lastMessage. Family conversations take a separate path with version 0 and a fixed
 * key. Every entity also keeps the bean re-serialized as rawString.
 */
package app

import common.DebugConfig
import o.CharPairCipher
import com.galleza.lovemoons.bean.ConversationBean
import com.galleza.lovemoons.bean.ConversationContactType
import com.galleza.lovemoons.bean.FamilyConversationBean
import com.galleza.lovemoons.bean.MessageType
import com.cynorex.message.entity.ConversationEntity
import com.google.gson.JsonElement
import com.quavatro.ingkee.logger.IKLog

/**
 * All four keys are passed together to each CharPairCipher.transform call in decode.
 */
private const val DECODE_KEY_A = '\uc60a'
private const val DECODE_KEY_B = '\ub7bd'
private const val DECODE_KEY_C = '\u5f13'
private const val DECODE_KEY_D = '\ua390'

/** Maps the conversations of the message list API to the IM store's entities. */
object ConversationMapper {

    /**
     * Because parsing comes first, malformed JSON yields an entity built from an empty
     * ConversationBean instead of an exception.
     */
    fun toEntity(json: JsonElement): ConversationEntity {
        val conversationBean = parseConversation(json)
        return toEntity(conversationBean)
    }

    fun parseConversation(json: JsonElement): ConversationBean {
        var result: ConversationBean? = null
        try {
            result = JsonUtils.getGson().fromJson(json, ConversationBean::class.java)
        } catch (e: Exception) {
            // Parse errors are logged only in debug builds and are otherwise swallowed.
            if (DebugConfig.isDebug) {
                IKLog.e(e.toString())
            }
        }

        // Gson returns null for a JSON null, and a caught exception leaves result null, so both
        // cases fall back to an empty bean.
        return result ?: ConversationBean()
    }

    fun parseFamilyBean(json: String): FamilyConversationBean {
        var result: FamilyConversationBean? = null
        try {
            result = JsonUtils.getGson().fromJson(json, FamilyConversationBean::class.java)
        } catch (e: Exception) {
            if (DebugConfig.isDebug) {
                IKLog.e(e.toString())
            }
        }
        return result ?: FamilyConversationBean()
    }

    fun familyToEntity(bean: FamilyConversationBean): ConversationEntity {
        val entity = ConversationEntity()
        // This overwrites the bean's own contactType before it is copied and serialized, so
        // rawString also records FAMILY.
        bean.contactType = ConversationContactType.FAMILY.value
        entity.versionId = 0L
        entity.conversationKey = decode(charArrayOf()).intern()
        entity.conversationSortKey = bean.sortKey
        entity.conversationType = bean.contactType

        // Here the last message is converted and attached without the msgId check that toEntity
        // applies.
        val msg = MessageConverter.toEntity(bean.lastMsg)
        entity.messages.add(msg)
        entity.lastMessage.target = msg

        entity.unread = bean.unreadCount
        entity.rawString = JsonUtils.toJson(bean)
        return entity
    }

    fun toEntity(bean: ConversationBean): ConversationEntity {
        val entity = ConversationEntity()
        val conversationUserId = bean.userId
        entity.versionId = bean.versionId
        // The conversation key is the user id written as a decimal string.
        entity.conversationKey = conversationUserId.toString()
        entity.conversationSortKey = bean.sortKey
        entity.conversationType = bean.contactType
        entity.unread = bean.unreadCount
        entity.updateTime = bean.updateTime

        val lastMsg = bean.lastMsg
        // A msgId of zero or less is treated as no last message, so messages and lastMessage are
        // left empty.
        if (lastMsg.msgId > 0) {
            if (lastMsg.type == MessageType.GIFT.value || lastMsg.type == MessageType.LUCK_GIFT.value) {
                // A received gift or lucky gift that the current repository does not hold is
                // forced unread. If no repository is current, the safe call yields null and the
                // message also counts as new.
                if (!lastMsg.isSender_2 && ConversationRepository.current()?.getMessage(lastMsg.msgId) == null) {
                    lastMsg.hasRead = 0
                }
            }
            val messageEntity = MessageConverter.toEntity(lastMsg)
            entity.messages.add(messageEntity)
            entity.lastMessage.target = messageEntity
        }
        // This is serialized after the hasRead change, so rawString reflects the forced unread
        // state.
        entity.rawString = JsonUtils.toJson(bean)
        return entity
    }

}

// Decodes an encoded string: chars are transformed in pairs, the first decoded char holds the length.
private fun decode(chars: CharArray): String {
    val decoded = CharArray(chars.size)
    // Chars are read in pairs at i and i + 1, so the input length must be even.
    for (i in chars.indices step 2) {
        val pair = CharArray(2)
        pair[0] = chars[i]
        pair[1] = chars[i + 1]
        CharPairCipher.transform(pair, DECODE_KEY_A, DECODE_KEY_B, DECODE_KEY_C, DECODE_KEY_D)
        decoded[i] = pair[0]
        decoded[i + 1] = pair[1]
    }
    val length = decoded[0].code
    // The string starts at index 1, which leaves out the length char, so the length plus one must
    // not exceed the array size.
    return String(decoded, 1, length)
}
