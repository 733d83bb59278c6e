package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ImageSendCoroutine(
    private val scope: CoroutineScope, private val width: Int,
    private val height: Int, private val url: String,
    private val host: ImageSendHost
) {
    fun send() {
        try {
            MediaCache.Holder.getInstance().put(host.path, width, height, url)
        } catch (error: Exception) {
            // A failed save is ignored; the main-thread launch below still runs.
        }
        scope.launch(Dispatchers.Main) {
            // The main-thread step does no work.
        }
    }
}
