/*
 * Keeps the floating-window switch and the match switch in a private preferences file, both true
 * until first written; one store is built lazily on the first getInstance call.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import o.AppContextHolder

/** The notification screen's saved switches (SharedPreferences "notify_setting"). */
class SettingsStore private constructor(private val prefs: SharedPreferences) {

    fun isFloatEnabled(): Boolean = prefs.getBoolean(KEY_FLOAT, true)

    fun setFloatEnabled(enabled: Boolean) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // read straight after sees the new value.
        prefs.edit().putBoolean(KEY_FLOAT, enabled).apply()
    }

    /** The match switch state last shown to the user. */
    fun getStoredState(): Boolean = prefs.getBoolean(KEY_MATCH, true)

    fun setStoredState(on: Boolean) {
        prefs.edit().putBoolean(KEY_MATCH, on).apply()
    }

    companion object {
        private const val KEY_FLOAT = "float_enabled"
        private const val KEY_MATCH = "match_switch"

        @Volatile
        private var instance: SettingsStore? = null

        @JvmStatic
        fun getInstance(): SettingsStore = instance ?: synchronized(this) {
            // Checked again under the lock with the volatile field, so concurrent first calls
            // build only one store.
            instance ?: SettingsStore(
                AppContextHolder.getContext().getSharedPreferences("notify_setting", Context.MODE_PRIVATE)
            ).also { instance = it }
        }
    }
}
