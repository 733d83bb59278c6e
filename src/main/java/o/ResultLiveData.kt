package o

import common.ValueLiveData

/** A LiveData whose holder posts the result; it is [ValueLiveData]. */
typealias ResultLiveData<T> = ValueLiveData<T>
