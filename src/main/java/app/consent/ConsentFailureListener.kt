/*
 * Reports a failed consent-info update by logging the form error's code and message, then calling
 * the host callback with false.
 */
package app.consent

import com.fm.radio.liveRadio.stations.core.logWithTag
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * changeListenerHost is the (Boolean) -> Unit the failure is reported to.
 */
class ConsentFailureListener(@JvmField val changeListenerHost: Any?) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // The cast fails if the host is null or not a (Boolean) -> Unit, before anything is
        // logged.
        @Suppress("UNCHECKED_CAST")
        val callback = changeListenerHost as (Boolean) -> Unit
        logWithTag(
            "ConsentForm::",
            String.format("%s: %s", formError.errorCode, formError.message)
        )
        callback.invoke(false)
    }
}
