/*
 * Builds a queued dialog. run hands the stored activity and the caller's scope to the factory
 * lambda, then suspends until the returned Deferred completes.
 */
package o

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class QueueDialogCoroutine internal constructor(
    private val createDialogAction: (FragmentActivity, CoroutineScope) -> Deferred<QueueDialog>,
    private val topActivity: FragmentActivity?
) {

    suspend fun run(coroutineScope: CoroutineScope): QueueDialog {
        // topActivity must be non-null here; DialogQueueManager checks for null before
        // constructing this.
        val deferred = createDialogAction(topActivity!!, coroutineScope)
        return deferred.await()
    }
}
