/*
 * Builds the consent request parameters once, at construction, with debug settings attached. It
 * keeps them beside the injected activity and ConsentInformation for other code to use.
 */
package app.consent

import android.app.Activity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import javax.inject.Inject

class ConsentFormManager @Inject constructor(
    @JvmField val activity: Activity,
    @JvmField val consentInformation: ConsentInformation
) {

    @JvmField
    val consentManager: ConsentRequestParameters

    init {
        // The debug settings builder takes the activity as its context.
        val debugSettings = ConsentDebugSettings.Builder(activity).apply {
            setDebugGeography(1)
        }.build()

        consentManager = ConsentRequestParameters.Builder().apply {
            setConsentDebugSettings(debugSettings)
        }.build()
    }
}
