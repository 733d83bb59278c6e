package com.quavatro.ingkee.mechanism.config

import android.content.Context
import android.content.SharedPreferences
import o.AppContext

/** The app's default store of small settings (the notice list's tip flag), kept in shared preferences. */
class Pickles private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun contains(key: String?): Boolean = prefs.contains(key)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun save(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        private const val FILE = "pickles"

        @JvmStatic
        fun getDefaultPickle(): Pickles =
                Pickles(AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE))
    }
}
