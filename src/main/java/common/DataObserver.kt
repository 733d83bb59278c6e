package common

import androidx.lifecycle.Observer

/** A LiveData observer whose callers name the change onDataChanged. */
interface DataObserver<T> : Observer<T> {

    fun onDataChanged(data: T?)

    override fun onChanged(value: T) = onDataChanged(value)
}
