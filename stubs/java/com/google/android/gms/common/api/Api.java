// Stand-in for com.google.android.gms.common.api.Api (Google Play services), which no registry serves here:
// names a service that a GoogleApiClient is built for (LocationServices.API).
package com.google.android.gms.common.api;

public final class Api {

    public Api() {
    }
}
