/*
 * Handles a successful consent-info update by deciding whether the consent form must be shown. It
 * casts its untyped activity and callback, and wraps the callback in ConsentFormLoadCallback. It
 * then either finishes at once or lets UMP load and show the form, whose dismissal reports the
 * result.
 */
package app.consent

import android.app.Activity
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentSuccessListener(
    @JvmField val activity: Any?,
    @JvmField val callback: Any?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ListenerSet.Event<Any> {

    override fun invoke(listener: Any) {
        listener as AnalyticsListener
    }

    override fun onConsentInfoUpdateSuccess() {
        val hostActivity = this.activity as Activity
        @Suppress("UNCHECKED_CAST")
        val onResult = this.callback as (Boolean) -> Unit
        val callBack = ConsentFormLoadCallback(onResult)
        if (UserMessagingPlatform.getConsentInformation(hostActivity).canRequestAds()) {
            // Ads can already be requested, so passing null takes the no-error path and the
            // callback gets true.
            callBack.onConsentFormDismissed(null)
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(hostActivity, callBack)
        }
    }
}
