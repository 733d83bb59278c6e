package o

import androidx.lifecycle.LiveData

internal class ModuleStateObserver<T>(private val liveData: LiveData<*>) : ValueObserver {
    override fun onChanged(o: Any?) {
        onModuleState(o as Boolean?)
    }

    fun onModuleState(b: Boolean?) {
        b?.also {
            LinkRouter.temp.postValue(it)
            LinkRouter.temp.unbind(liveData)
        }
    }

}
