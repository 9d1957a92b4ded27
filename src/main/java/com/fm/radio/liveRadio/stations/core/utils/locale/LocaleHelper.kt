/*
 * Saves a chosen language code in the default shared preferences and applies it to a context's
 * resources and to the process-wide default locale. setLocale both saves and applies. onAttach
 * reads the saved code, falls back to the current default language, and applies it again.
 */
package com.fm.radio.liveRadio.stations.core.utils.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.preference.PreferenceManager
import androidx.annotation.Keep
import java.util.Locale

@Keep
object LocaleHelper {

    fun Context.setLocale(language: String): Context {
        persist(this, language)
        return updateResourcesLegacy(this, language)
    }

    /**
     * This has a JVM name of its own because the extension above compiles to the same
     * setLocale(Context, String) signature.
     */
    @JvmName("setLocaleOf")
    fun setLocale(context: Context, language: String): Context = context.setLocale(language)

    /**
     * Changes the given context's resources in place and returns that same object.
     */
    private fun updateResourcesLegacy(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources: Resources = context.resources
        val config: Configuration = resources.configuration
        config.locale = locale
        config.setLayoutDirection(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        return context
    }

    fun getLanguage(context: Context): String {
        return getPersistedData(context, Locale.getDefault().language)
    }

    fun onAttach(context: Context): Context {
        return onAttach(context, Locale.getDefault().language)
    }

    /**
     * With nothing saved and a default of fr, this applies fr and, through setLocale, saves fr, so
     * later calls read the saved value.
     */
    private fun onAttach(context: Context, defaultLanguage: String): Context {
        val lang = getPersistedData(context, defaultLanguage)
        return context.setLocale(lang)
    }

    private fun persist(context: Context, language: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString(SELECTED_LANGUAGE, language)
        editor.apply()
    }

    private fun getPersistedData(context: Context, defaultLanguage: String): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(SELECTED_LANGUAGE, defaultLanguage)
            ?: "en"
    }

    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"
}
