package common

/** A LiveData whose holder posts the result; it is [ValueLiveData]. */
typealias LiveResult<T> = ValueLiveData<T>
