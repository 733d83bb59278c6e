package o

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> MergedLiveData<T>.addDisposableSource(data: LiveData<T>): DisposableSource = withContext(Dispatchers.Main.immediate) {
    addSource(data) { x ->
        value = x
    }
    DisposableSource(data, this@addDisposableSource)
}
