package core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class RequestQueue {
                private val requestChannel = Channel<() -> Job>(Int.MAX_VALUE)

    init {
        // Runs queued requests one at a time, waiting for each job to finish before starting the next.
        GlobalScope.launch(Dispatchers.IO) {
            for (request in requestChannel) {
                request().join()
            }
        }
    }

    fun launchRequest(request: () -> Job) {
        GlobalScope.launch {
            requestChannel.send(request)
        }
    }
}
