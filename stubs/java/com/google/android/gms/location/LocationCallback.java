// Stand-in for com.google.android.gms.location.LocationCallback (Google Play services location), which no
// registry serves here: told each new location fix.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
