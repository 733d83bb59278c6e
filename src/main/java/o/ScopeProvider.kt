package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/** The coroutine scope that lives as long as [item] (a LifecycleOwner's own scope), else the global one. */
object ScopeProvider {
    fun scopeOf(item: Any?): CoroutineScope = (item as? LifecycleOwner)?.lifecycleScope ?: GlobalScope
}
