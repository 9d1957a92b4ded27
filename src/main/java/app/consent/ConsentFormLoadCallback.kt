/*
 * Turns a consent form dismissal into a Boolean result: it logs the error code and message, both
 * null when there was no error, and passes true only when formError is null.
 */
package app.consent

import com.fm.radio.liveRadio.stations.core.logWithTag
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormLoadCallback(@JvmField val changeListenerHost: (Boolean) -> Unit) :
    ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        logWithTag(
            "ConsentForm::",
            String.format("%s: %s", formError?.errorCode, formError?.message)
        )
        if (formError == null) {
            changeListenerHost.invoke(true)
        } else {
            changeListenerHost.invoke(false)
        }
    }
}
