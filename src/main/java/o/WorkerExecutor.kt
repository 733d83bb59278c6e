/*
 * Runs each task by posting it to the player's worker; while worker is null, tasks are dropped.
 */
package o

import com.galleza.lovemoons.view_holder.VoiceBubble as MessagePlayer
import java.util.concurrent.Executor

internal class WorkerExecutor(fragment: MessagePlayer) : Executor {
    private val owner = fragment
    override fun execute(runnable: Runnable) {
        owner.worker?.post(runnable)
    }

}
