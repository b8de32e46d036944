/*
 * Stand-in for Google Play services' LocationServices (play-services-location): hands out the
 * FusedLocationProviderClient stand-in, which reads the platform's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
