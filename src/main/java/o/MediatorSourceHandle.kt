/*
 * Holds one source attached to a MediatorLiveData so it can be detached later. Removal can be
 * awaited through removeSourceOnMain, or started without waiting through dispose. Both paths run
 * on the main dispatcher.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediatorSourceHandle(
        private val source: LiveData<*>,
        private val mediator: MediatorLiveData<*>
) : DisposableHandle {

    /**
     * Both removal paths share this flag, so the source is removed at most once.
     */
    private var removed = false

    suspend fun removeSourceOnMain() = withContext(Dispatchers.Main.immediate) { removeSource() }

    override fun dispose() {
        // Main.immediate runs the removal right away when the caller is already on the main
        // thread.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            removeSource()
        }
    }

    private fun removeSource() {
        if (!removed) {
            mediator.removeSource(source)
            removed = true
        }
    }
}
