/*
 * Queues integer and file-path pairs and displays one portrait at a time: enqueue starts work only
 * when idle, and later items wait until processNext is called again.
 */
package app

import com.galleza.lovemoons.repository.user.UserModelWrapper
import java.util.LinkedList
import kotlin.Pair
import o.AppDataProvider

class PortraitQueue(val layout: PortraitView) {
    private val pending: LinkedList<Pair<Int, String>> = LinkedList()
    /**
     * Set when an item is taken and cleared only when processNext finds the queue empty, so
     * enqueue just appends meanwhile.
     */
    private var busy = false

    fun enqueue(pair: Pair<Int, String>) {
        pending.add(pair)
        drainPending()
    }

    private fun drainPending() {
        if (busy) {
            return
        }
        processNext()
    }

    // Shows the next queued portrait, or clears the busy flag once the queue is empty.
    fun processNext() {
        if (pending.isEmpty()) {
            busy = false
            return
        }
        val (entity, filePath) = pending.poll()
        busy = true
        UserLiveDataProvider.observe(
            AppDataProvider.forUser(entity),
            layout.getLifeOwner()
        ) { any: Any? ->
            val user = (any as UserModelWrapper?)?.user
            // A null user shows nothing.
            if (user != null) {
                layout.showPortrait(user.portrait, filePath)
            }
        }
    }
}
