package o

import androidx.lifecycle.Observer as ValueObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Maps every observed value on the IO dispatcher and posts the result to [liveData].
 */
class SuspendMapObserver<T> internal constructor(val liveData: ResultLiveData<T>, val function: suspend (Any?) -> T) : ValueObserver<Any?> {

    override fun onChanged(value: Any?) {
        GlobalScope.launch(Dispatchers.IO) {
            liveData.postValue(function.invoke(value))
        }
    }

}
