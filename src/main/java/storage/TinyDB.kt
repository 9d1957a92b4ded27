package storage

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's key-value settings, kept in the default SharedPreferences. */
class TinyDB(context: Context) {

    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** The stored text, or "" when nothing is stored under the key. */
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
