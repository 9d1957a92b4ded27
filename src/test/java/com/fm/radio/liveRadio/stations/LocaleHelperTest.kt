/*
 * Sets French on the application context with the setLocale extension, then checks that the
 * language is reported by LocaleHelper.getLanguage, by the context's resource configuration, and
 * by the context that onAttach returns.
 */
package com.fm.radio.liveRadio.stations

import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleHelper
import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleHelper.setLocale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chosen language is stored and applied to the resources. */
@RunWith(RobolectricTestRunner::class)
class LocaleHelperTest {
    @Test
    fun chosenLanguageIsStoredAndApplied() {
        val context = RuntimeEnvironment.getApplication()
        context.setLocale("fr")
        assertEquals("fr", LocaleHelper.getLanguage(context))
        assertEquals("fr", context.resources.configuration.locale.language)
        assertEquals("fr", LocaleHelper.onAttach(context).resources.configuration.locale.language)
    }
}
