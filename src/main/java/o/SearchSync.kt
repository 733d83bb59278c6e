/*
 * Saves search entities with one row per message id. Ids of stored rows with matching message ids
 * are copied onto the incoming entities before a single put.
 */
package o

import com.cynorex.message.entity.SearchEntity
import com.cynorex.message.entity.SearchEntity_

class SearchSync {

    class IdSync(private val messageList: List<SearchEntity>): ImRepository() {
        override suspend fun execute(session: StoreSession): StoreSession {
            session.searchBox().apply {
                synchronized(this) {
                    val existMessages = query()
                        .`in`(
                            SearchEntity_.messageId,
                            messageList.map { it.messageId }.toLongArray()
                        )
                        .build()
                        .find()

                    // Copying a stored id makes put overwrite that row rather than insert a
                    // duplicate. Entities with no match keep their own id.
                    if (existMessages.isNotEmpty()) {
                        messageList.forEach { msg ->
                            existMessages.find { msg.messageId == it.messageId }?.let {
                                msg.id = it.id
                            }
                        }
                    }

                    this.put(messageList)
                }
            }

            return StoreSession(session.model)
        }
    }

}
