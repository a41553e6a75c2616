/*
 * Feeds fixes from the enabled GPS and network providers to one caller at a time, each with an
 * address and a mock flag. Starting replaces any earlier listener; every fix is geocoded on one
 * background thread, then delivered on the main thread only if its listener is still the active
 * one.
 */
package com.jaltavex.marrykhamitramustika.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Device location over LocationManager; callbacks arrive on the main thread.
 */
@Singleton
class LocationService @Inject constructor(
    @ApplicationContext private val context: Context
) {

    interface LocationCallback {
        fun onLocationReceived(location: Location, address: String, isMockLocation: Boolean)
        fun onLocationError(message: String)
        fun onPermissionRequired()
    }

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var listener: LocationListener? = null
    /**
     * A single thread, so geocoding runs in the order fixes arrive.
     */
    private val geocodeExecutor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun hasLocationPermissions(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun startLocationUpdates(callback: LocationCallback) {
        if (!hasLocationPermissions()) {
            callback.onPermissionRequired()
            return
        }
        // Removing the previous listener first keeps two listeners from feeding fixes at once.
        stopLocationUpdates()
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
        if (providers.isEmpty()) {
            callback.onLocationError("GPS tidak aktif")
            return
        }
        val newListener = LocationListener { location -> deliver(location, callback) }
        listener = newListener
        try {
            providers.forEach {
                // At most one update every 2000 ms, with no minimum distance; both providers share
                // the listener.
                locationManager.requestLocationUpdates(it, 2000L, 0f, newListener, Looper.getMainLooper())
            }
            // The first provider holding a last known fix passes it on without waiting for a fresh
            // update, GPS before network.
            providers.firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }?.let { deliver(it, callback) }
        } catch (e: SecurityException) {
            // Thrown if permission is withdrawn between the check above and these calls.
            callback.onLocationError(e.message ?: "Izin lokasi ditolak")
        }
    }

    fun stopLocationUpdates() {
        listener?.let { locationManager.removeUpdates(it) }
        listener = null
    }

    private fun deliver(location: Location, callback: LocationCallback) {
        @Suppress("DEPRECATION")
        val isMock = if (Build.VERSION.SDK_INT >= 31) location.isMock else location.isFromMockProvider
        val active = listener
        geocodeExecutor.execute {
            val address = addressOf(location)
            mainHandler.post {
                // The identity check drops results of a stopped or replaced listener, so nothing
                // reaches the caller after stopLocationUpdates.
                if (listener === active) callback.onLocationReceived(location, address, isMock)
            }
        }
    }

    private fun addressOf(location: Location): String {
        // getFromLocation blocks, hence the executor; only the first address line of at most one
        // match is kept.
        val address = try {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale("id", "ID")).getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()?.getAddressLine(0)
        } catch (e: Exception) {
            null
        }
        // Any failure or empty result falls back to coordinates with six decimals: 10.5, 20.25
        // gives "10.500000, 20.250000".
        return if (address.isNullOrEmpty()) {
            String.format(Locale.US, "%.6f, %.6f", location.latitude, location.longitude)
        } else address
    }
}
