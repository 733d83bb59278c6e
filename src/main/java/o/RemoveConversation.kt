/*
 * Deletes a conversation found by key, together with the messages it links to, and returns a new
 * session. An unknown key only logs and returns the given session.
 */
package o

import com.quavatro.ingkee.logger.IKLog

class RemoveConversation(private val conversationKey: String) : ImRepository() {
    override suspend fun execute(session: StoreSession): StoreSession {
        val shouldRemove = session.queryConversation(conversationKey)
        if (shouldRemove != null) {
            session.conversationBox().let {
                synchronized(it) {
                    it.remove(shouldRemove)
                }
            }
            session.messageBox().let {
                synchronized(it) {
                    // The messages are read from the already loaded object, so they are still
                    // available after the conversation's removal.
                    it.remove(shouldRemove.messages)
                }
            }
            return StoreSession(session.model)
        } else {
            IKLog.e("ImRepo can not find conversation when remove conversation")
            return session
        }
    }
}
