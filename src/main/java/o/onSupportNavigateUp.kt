package o

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Sets values on [target], always running on [Dispatchers.Main.immediate].
 */
class onSupportNavigateUp<T>(
    private var target: getDrawerToggleDelegate<T>,
    context: CoroutineContext
) : onPrepareSupportNavigateUpTaskStack<T> {
    fun getTarget() = target

    /**
     * The context to run the [target] and any blocks: the given context
     * plus [Dispatchers.Main.immediate].
     */
    private val context: CoroutineContext =
        context + kotlinx.coroutines.Dispatchers.Main.immediate

    override suspend fun emit(value: T) {
        kotlinx.coroutines.withContext(context) {
            getTarget().getFirst()
            getTarget().setValue(value)
        }
    }

    private suspend fun collectSource(source: LiveData<T>) = withContext(context) {
        getTarget().getFirst(source)
    }


}
