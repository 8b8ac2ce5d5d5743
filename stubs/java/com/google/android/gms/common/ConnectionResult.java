// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services), which no registry
// serves here: why a GoogleApiClient could not connect. The stand-in client always connects, so none is made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
