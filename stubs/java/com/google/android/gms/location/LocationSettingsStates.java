// Stand-in for com.google.android.gms.location.LocationSettingsStates (Google Play services location),
// which no registry serves here: handed with the settings check's answer; the app reads nothing from it.
package com.google.android.gms.location;

public final class LocationSettingsStates {

    LocationSettingsStates() {
    }
}
