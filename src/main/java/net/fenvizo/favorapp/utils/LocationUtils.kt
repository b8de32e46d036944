package net.fenvizo.favorapp.utils

import android.content.Context
import android.location.LocationManager

/**
 * Whether the device reports location at all: true when the GPS or the network location provider
 * is switched on.
 */
fun isLocationEnabled(context: Context): Boolean {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}
