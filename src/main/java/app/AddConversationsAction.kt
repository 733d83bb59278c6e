/*
 * Upserts a batch of conversations and their messages by business key, not by stored id. It looks
 * up the stored ids of conversations by conversationKey and of messages by messageId, and copies
 * them onto the incoming objects so that put overwrites those rows instead of adding duplicates.
 * Messages are written before the conversations so that each last-message link can take the id of
 * its stored copy. Only a non-empty list writes anything and yields a fresh StoreSession over the
 * same model; an empty list returns the incoming session as is.
 */
package app

import com.cynorex.message.entity.ConversationEntity
import com.cynorex.message.entity.ConversationEntity_
import com.cynorex.message.entity.MessageEntity_
import com.quavatro.ingkee.logger.IKLog
import o.ImRepository
import o.StoreSession
import o.conversationBox
import o.messageBox

class AddConversationsAction(private val conversationList: List<ConversationEntity>) : ImRepository() {
	override suspend fun execute(session: StoreSession): StoreSession {
		synchronized(this) {
			IKLog.i("ImRepo addConversationAction conversationList: ${conversationList.map { it.conversationKey }}, unread=${conversationList.sumBy { it.unread }}")
			if (conversationList.isNotEmpty()) {
				val conversationBox = session.conversationBox()
				synchronized(conversationBox) {
					// Maps conversationKey to stored id. Keys that are not stored yet are absent,
					// so those conversations keep their own id and are inserted as new rows.
					val ids = conversationBox
						.query()
						.`in`(ConversationEntity_.conversationKey, conversationList.map { it.conversationKey }.toTypedArray())
						.build()
						.use { it.find() }
						.associate { it.conversationKey to it.id }
					conversationList.forEach {
						ids[it.conversationKey]?.also { id -> it.id = id }
						// attach binds the entity to this box before its messages relation is read
						// on the next line, since its id may have just been set by hand.
						conversationBox.attach(it)
						// Keyed by messageId, so two messages with the same messageId collapse to
						// the last one, and only that one is written.
						val messages = it.messages.toList().associateBy { message -> message.messageId }
						val messageBox = session.messageBox()
						synchronized(messageBox) {
							val messageIds = messageBox
								.query()
								.`in`(MessageEntity_.messageId, messages.keys.toLongArray())
								.build()
								.use { it.find() }
							messageIds.forEach { entity ->
								messages[entity.messageId]?.apply {
									id = entity.id
								}
							}
							if (messages.isNotEmpty()) {
								// put fills in ids for new messages on these same objects, and the
								// last-message step below reads those ids.
								messageBox.put(messages.values)
							}
						}
						// point the last message at the id of its stored copy
						it.lastMessage.target?.let { target ->
							messages[target.messageId]?.let { message ->
								target.id = message.id
							}
						}
					}
					// Conversations are stored only after all of their messages, inside the
					// conversation box lock.
					conversationBox.put(conversationList)
				}
				return StoreSession(session.model)
			}
		}
		return session
	}
}
