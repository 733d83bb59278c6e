package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Sets values on [target], always running on [Dispatchers.Main.immediate].
 */
class LiveDataScopeImpl<T>(
    private var target: MediatorLiveData<T>,
    context: CoroutineContext
) : LiveDataScope<T> {
    fun getTarget() = target

    /**
     * The context to run the [target] and any blocks: the given context
     * plus [Dispatchers.Main.immediate].
     */
    private val context: CoroutineContext =
        context + kotlinx.coroutines.Dispatchers.Main.immediate

    /** The source last emitted into [target]; a plain value emitted later replaces it. */
    private var emitted: LiveData<T>? = null

    override suspend fun emit(value: T) {
        kotlinx.coroutines.withContext(context) {
            emitted?.let { getTarget().removeSource(it) }
            emitted = null
            getTarget().setValue(value)
        }
    }

    private suspend fun collectSource(source: LiveData<T>) = withContext(context) {
        getTarget().addSource(source) { getTarget().value = it }
        emitted = source
    }


}
