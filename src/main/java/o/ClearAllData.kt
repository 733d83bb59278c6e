/*
 * Empties the conversation and message boxes, each under its own lock, then returns a fresh
 * session on the same store.
 */
package o

class ClearAllData : ImRepository() {
    override suspend fun execute(session: StoreSession): StoreSession {
        session.conversationBox().let {
            synchronized(it) {
                it.removeAll()
            }
        }
        session.messageBox().let {
            synchronized(it) {
                it.removeAll()
            }
        }
        return StoreSession(session.model)
    }
}
