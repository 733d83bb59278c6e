/*
 * Relays a module-state value from an observed LiveData into UriRouter.liveDataHolder, then
 * detaches that source from the holder.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer as ValueObserver

internal class ModuleStateObserver<T>(private val liveData: LiveData<*>) : ValueObserver<Any?> {
    override fun onChanged(o: Any?) {
        onModuleState(o as Boolean?)
    }

    fun onModuleState(b: Boolean?) {
        // Null values are ignored and leave the source attached.
        b?.also {
            UriRouter.liveDataHolder.postValue(it)
            UriRouter.liveDataHolder.removeSource(liveData)
        }
    }

}
