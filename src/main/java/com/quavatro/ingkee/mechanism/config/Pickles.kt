package com.quavatro.ingkee.mechanism.config

import android.content.Context
import android.content.SharedPreferences
import common.GsonProvider
import o.AppContext

/** The app's default store of small settings (the notice list's tip flag) and cached objects, kept in shared preferences. */
class Pickles private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun contains(key: String?): Boolean = prefs.contains(key)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun save(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /** A value kept by [put] (o.CacheFiles' objects), as JSON; null when none is kept. */
    fun <T> get(key: String, type: Class<T>): T? =
            prefs.getString(key, null)?.let { GsonProvider.gsonInstance().fromJson(it, type) }

    fun put(key: String, value: Any?) {
        prefs.edit().putString(key, GsonProvider.toJson(value)).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        private const val FILE = "pickles"

        @JvmStatic
        fun getDefaultPickle(): Pickles =
                Pickles(AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE))
    }
}
