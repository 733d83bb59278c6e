/*
 * Upserts message entities by message id. Each incoming entity takes the id of the stored message
 * with the same message id, so put updates that row, and the rest are inserted. The nested
 * operation removes a conversation's linked messages but leaves the conversation itself stored.
 */
package o

import com.cynorex.message.entity.MessageEntity
import com.cynorex.message.entity.MessageEntity_
import com.quavatro.ingkee.logger.IKLog

class UpdateMessageIds(private val messageList: List<MessageEntity>) : ImRepository() {
    override suspend fun execute(session: StoreSession): StoreSession {
        // Locks on this operation instance, then on the message box inside.
        synchronized(this) {
            // The map is keyed by message id, so for duplicate ids only the last entity in the
            // list is kept and saved.
            val messageIdMap = mutableMapOf<Long, MessageEntity>().apply {
                this@UpdateMessageIds.messageList.forEach {
                    this[it.messageId] = it
                }
            }

            session.messageBox().apply {
                synchronized(this) {
                    val existMessages = query().`in`(MessageEntity_.messageId, messageIdMap.keys.toLongArray()).
                            build().
                            find()
                    existMessages.forEach {
                        messageIdMap[it.messageId]?.id = it.id
                    }

                    // With an empty list the query still runs, but nothing is put.
                    if (messageIdMap.isNotEmpty()) put(messageIdMap.values)
                }
            }
        }

        return StoreSession(session.model)
    }

    class ClearConversationMessages(
        private val conversationKey: String,
    ) : ImRepository() {
        override suspend fun execute(session: StoreSession): StoreSession {
            val storedConversation = session.queryConversation(conversationKey)
            if (storedConversation != null) {
                session.messageBox().let {
                    synchronized(it) {
                        it.remove(storedConversation.messages)
                    }
                }

                return StoreSession(session.model)
            } else {
                IKLog.e("ImRepo can not find conversation when clear message")
                return session
            }
        }
    }
}
