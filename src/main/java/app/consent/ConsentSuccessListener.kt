package app.consent

import android.app.Activity
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbl
import com.google.android.gms.internal.consent_sdk.zzbn
import com.google.android.gms.internal.consent_sdk.zzcr
import com.google.android.ump.ConsentInformation
import q8.p_2

/**
 * Both constructor values are untyped; onConsentInfoUpdateSuccess needs an Activity and a
 * (Boolean) -> Unit.
 */
class ConsentSuccessListener(
    @JvmField val activity: Any?,
    @JvmField val callback: Any?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, p_2.a_2 {

    override fun invoke(listener: Any?) {
        listener as d7.b_2
    }

    override fun onConsentInfoUpdateSuccess() {
        val hostActivity = this.activity as Activity
        @Suppress("UNCHECKED_CAST")
        val onResult = this.callback as (Boolean) -> Unit
        val callBack = ConsentFormLoadCallback(onResult)
        // When ads can already be requested, no form is shown: a null error is reported, so
        // onResult gets true.
        if (zza.zza(hostActivity).zzb().canRequestAds()) {
            callBack.onConsentFormDismissed(null)
        } else {
            val consentFormLoader: zzbn = zza.zza(hostActivity).zzc()
            zzcr.zza()
            // A load error is passed to the same callback, so onResult gets false.
            consentFormLoader.zzb(zzbl(hostActivity, callBack)) { formError ->
                callBack.onConsentFormDismissed(formError)
            }
        }
    }
}
