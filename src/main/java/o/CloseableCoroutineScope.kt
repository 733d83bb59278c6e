/*
 * Wraps a given coroutine context as a scope that is also Closeable, so closing it cancels that
 * context's Job and the coroutines started under it.
 */
package o

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope constructor(private val context: CoroutineContext) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = this.context

    override fun close() {
        coroutineContext.cancel()
    }
}
