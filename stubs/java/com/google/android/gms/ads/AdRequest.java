// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads), which no registry serves here:
// a request for an ad; the stand-in serves none, so every load ends with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
