package o

import android.content.Context
import android.content.SharedPreferences

/**
 * A named SharedPreferences file (the gift catalogue and resource list the gift module keeps between runs).
 */
class PreferenceStore(private val name: String) {

    private val prefs: SharedPreferences
        get() = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun get(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    /** Stores [value] under [key]; [commit] writes it at once instead of in the background. */
    fun put(key: String, commit: Boolean, value: String) {
        val editor = prefs.edit().putString(key, value)
        if (commit) editor.commit() else editor.apply()
    }

    fun put(key: String, commit: Boolean, value: Boolean) {
        val editor = prefs.edit().putBoolean(key, value)
        if (commit) editor.commit() else editor.apply()
    }

    /** One boolean under [key] in the app's default store (o/DebugFlags' switches); [default] until it is set. */
    class BooleanEntry(private val key: String, private val default: Boolean) {
        val value: Boolean
            get() = DEFAULT.get(key, default)

        fun setValue(value: Boolean) = DEFAULT.put(key, false, value)
    }

    companion object {
        private val DEFAULT = PreferenceStore("default")

        fun booleanEntry(key: String, default: Boolean) = BooleanEntry(key, default)
    }
}
