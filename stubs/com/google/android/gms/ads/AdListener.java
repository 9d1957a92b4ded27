// Stand-in for the Google Mobile Ads SDK (not served here): the banner and native ad load listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
