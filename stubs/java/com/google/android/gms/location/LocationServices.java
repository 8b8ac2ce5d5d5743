// Stand-in for com.google.android.gms.location.LocationServices (Google Play services location), which no
// registry serves here: the entry to the device's location service stand-ins (settings check and fused
// location client, both on Android's LocationManager).
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api();

    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
