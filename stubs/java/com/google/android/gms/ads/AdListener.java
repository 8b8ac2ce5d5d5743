// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads), which no registry serves here:
// told what became of an ad; with the stand-in, a load always ends in onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
