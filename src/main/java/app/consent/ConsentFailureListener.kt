package app.consent

import c7.t0_2
import com.fm.radio.liveRadio.stations.core.logWithTag
import com.google.android.exoplayer2.w_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import q8.p_2

/**
 * changeListenerHost must be a t0_2 for invoke, but a (Boolean) -> Unit for the failure callback.
 */
class ConsentFailureListener(@JvmField val changeListenerHost: Any?) :
    ConsentInformation.OnConsentInfoUpdateFailureListener, p_2.a_2 {

    override fun invoke(listener: Any?) {
        val state = changeListenerHost as t0_2
        (listener as w_2.b_2).A(state.i.d)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        @Suppress("UNCHECKED_CAST")
        val callback = changeListenerHost as (Boolean) -> Unit
        logWithTag(
            "ConsentForm::",
            String.format("%s: %s", formError.errorCode, formError.message)
        )
        // A failed info update always reports false, after logging its code and message.
        callback.invoke(false)
    }
}
