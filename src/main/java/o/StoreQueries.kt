/*
 * Extension helpers over a StoreSession's ObjectBox store: they open the conversation, message and
 * search boxes, and look up one conversation by its key or one message by its id. haveSameElements
 * compares two lists by their members, ignoring order.
 */
package o

import com.cynorex.message.entity.ConversationEntity
import com.cynorex.message.entity.ConversationEntity_
import com.cynorex.message.entity.MessageEntity
import com.cynorex.message.entity.MessageEntity_
import com.cynorex.message.entity.SearchEntity
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.boxFor
import io.objectbox.kotlin.query

fun StoreSession.conversationBox(): Box<ConversationEntity> = model.boxFor(ConversationEntity::class.java)

fun StoreSession.messageBox(): Box<MessageEntity> = model.boxFor(MessageEntity::class.java)

fun StoreSession.searchBox(): Box<SearchEntity> = model.boxFor(SearchEntity::class.java)

fun StoreSession.queryConversation(conversationKey: String): ConversationEntity? =
    model.queryConversation(conversationKey)

fun StoreSession.queryMessage(messageId: Long): MessageEntity? =
    model.queryMessage(messageId)

/**
 * Returns the first entity that matches, or null if none does; the query sets no sort order.
 */
fun BoxStore.queryConversation(conversationKey: String): ConversationEntity? =
    boxFor<ConversationEntity>().query {
        equal(ConversationEntity_.conversationKey, conversationKey)
    }.findFirst()

fun BoxStore.queryMessage(messageId: Long): MessageEntity? =
    boxFor<MessageEntity>().query {
        equal(MessageEntity_.messageId, messageId)
    }.findFirst()

/**
 * we swear that we didn't care about the order.
 */
fun <T> haveSameElements(first: List<T>, second: List<T>): Boolean {
    // Two empty lists count as equal, and lists of different sizes fail before any membership
    // scan.
    return if (first.isEmpty() && second.isEmpty()) {
        true
    } else {
        if (first.size != second.size) {
            false
        } else {
            // Each list must contain every element of the other. How often an element appears is
            // not compared, so [a, a, b] and [a, b, b] give true. Each contains call is a linear
            // scan, so the cost grows with the product of the two sizes.
            val miniuse = first.firstOrNull { !second.contains(it) }
            val supply = second.firstOrNull { !first.contains(it) }
            return miniuse == null && supply == null
        }
    }
}
