package o

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

// Runs queued jobs one after another, each waiting for the previous one to finish.
class RequestQueue {
    private val requestChannel = Channel<() -> Job>(Channel.UNLIMITED)

    init {
        GlobalScope.launch(Dispatchers.IO) {
            for (request in requestChannel) {
                request().join()
            }
        }
    }

    companion object {
        // The queue that the IM sync pages run on, one after another.
        val shared = RequestQueue()
    }

    fun enqueue(request: () -> Job) {
        GlobalScope.launch {
            requestChannel.send(request)
        }
    }
}
