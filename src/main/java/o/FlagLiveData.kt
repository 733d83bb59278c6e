package o

import common.ValueLiveData

/** A yes/no LiveData whose holder posts the answer; it is [ValueLiveData]. */
typealias FlagLiveData = ValueLiveData<Boolean>
