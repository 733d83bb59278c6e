/*
 * Deletes one message found by its version id. When none is found, it logs an error and hands back
 * the given session instead of a new one.
 */
package o

import com.quavatro.ingkee.logger.IKLog

class MessageCleanup {
    class RemoveMessage(private val messageVersionId: Long) : ImRepository() {
        override suspend fun execute(session: StoreSession): StoreSession {
            val shouldRemove = session.queryMessage(messageVersionId)
            if (shouldRemove != null) {
                session.messageBox().let {
                    synchronized(it) {
                        it.remove(shouldRemove)
                    }
                }
                return StoreSession(session.model)
            } else {
                IKLog.e("ImRepo can not find message when remove message")
                return session
            }
        }
    }
}
