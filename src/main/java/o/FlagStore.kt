package o

import com.quavatro.ingkee.mechanism.config.Pickles

/**
 * A switch kept under its key in the app's default settings store (Pickles): TimeoutGate.setFlag and the
 * setEnabled of o/FlagSetting.kt obtain theirs and update it.
 */
class FlagStore private constructor(private val key: String) {

    fun update(value: Boolean) {
        Pickles.getDefaultPickle().putBoolean(key, value)
    }

    companion object {
        @JvmStatic
        fun obtain(key: String, default: Boolean): FlagStore = FlagStore(key)
    }
}
