package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The app's shared player: the recording it plays (voice/RemoveObserverAction stops a screen watching it). */
class PlayerStore private constructor() {

    private val player = MutableLiveData<String?>()

    fun getPlayer(): LiveData<String?> = player

    companion object {
        @JvmField
        val INSTANCE = PlayerStore()
    }
}
