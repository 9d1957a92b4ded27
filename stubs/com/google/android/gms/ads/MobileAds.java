// Stand-in for the Google Mobile Ads SDK (not served here): SDK start-up, which has nothing to do here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
