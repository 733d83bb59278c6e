/*
 * Adds a LiveData as a mediator source on the main thread, forwarding each value, and returns a
 * handle holding both.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> MediatorLiveData<T>.addDisposableSource(data: LiveData<T>): MediatorSourceHandle = withContext(Dispatchers.Main.immediate) {
    addSource(data) { x ->
        value = x
    }
    MediatorSourceHandle(data, this@addDisposableSource)
}
