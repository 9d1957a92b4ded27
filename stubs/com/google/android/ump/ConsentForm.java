// Stand-in for the Google User Messaging Platform consent SDK (not served here): a consent form (none is ever shown here).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
