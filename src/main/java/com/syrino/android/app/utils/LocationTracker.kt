/*
 * Holds the last known device location and a persisted on/off switch, and turns them into
 * coordinates, a query string and a readable place name. The coordinate getters fall back to a
 * single permission-driven location request when nothing is cached, then read the cache once more.
 * Nothing here fills lastLocation, so that retry can still return null. The enabled flag is read
 * from shared preferences once, when the object is initialized, and written back on every change.
 */
package com.syrino.android.app.utils

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.core.location.LocationManagerCompat
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.extensions.doIfNotBlankOrNull
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isApproxZero
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import app.callbacks.dispatch.CallbackDispatcher
import java.io.IOException
import java.util.Locale

object LocationTracker {
  var lastLocation: Location? = null
  /**
   * Defaults to false when the preference has never been stored.
   */
  private var enabled: Boolean = SharedPrefUtil.getBoolean("pref_location", false)
  @JvmField
  var locationOverride = String.empty()

  @JvmStatic
  val isEnabled get() = enabled

  @JvmStatic
  fun enableLocation(enable: Boolean) {
    enabled = enable
    SharedPrefUtil.putBoolean("pref_location", enable)
  }

  @JvmStatic
  fun getLocationLatitude(retry: Boolean): Double? = when (val t = lastLocation?.latitude) {
    // With retry true it requests a location and then calls itself with retry false, so the
    // recursion goes at most one level deep. It yields null unless the request filled lastLocation
    // before returning.
    null -> if (retry) {
      requestRawLocation()
      getLocationLatitude(retry = false)
    } else null
    else -> t
  }

  @JvmStatic
  fun getLocationLongitude(retry: Boolean): Double? = when (val t = lastLocation?.longitude) {
    null -> if (retry) {
      requestRawLocation()
      getLocationLongitude(retry = false)
    } else null
    else -> t
  }

  @JvmStatic
  @SuppressLint("MissingPermission", "VisibleForTests")
  fun requestRawLocation() {
    // While disabled no request is made, so the retrying getters simply return null.
    if (!enabled) return
    DevicePermissionHandler.handlePermission(CallbackDispatcher.ON_LOCATION_ENABLED, DevicePermissionHandler.Permission.LOCATION)
  }

  /**
   * All three conditions must hold; because && short-circuits, the device setting is checked only
   * when the feature flag is on.
   */
  @JvmStatic
  fun shouldPromptForLocation(): Boolean = Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)
    && isDeviceLocationEnabled()
    && !User.current().hasRealLocation()

  fun getResolvedAddress(): String {
    val geocoder = Geocoder(MBApplication.getContext(), Locale.getDefault())
    var address = ""
    if (getLocationLatitude(retry = true) != null && getLocationLongitude(retry = true) != null) {
      try {
        val addresses: List<Address>? = geocoder.getFromLocation(getLocationLatitude(retry = true)!!, getLocationLongitude(retry = true)!!, 1)

        // With locality "Austin", country code "US" and admin area "Texas" the result is "Austin,
        // Texas"; with no locality and a non-US country the result is just the country name.
        if (!addresses.isNullOrEmpty()) {
          val firstAddress = addresses.firstOrNull()
          firstAddress?.run {
            locality?.doIfNotBlankOrNull { address = "$this, " }
            // If the address country code is US, we want to append "State"
            // Otherwise we just want append the "Country Name"
            val baseString = if (countryCode == "US") adminArea else countryName
            baseString?.doIfNotBlankOrNull { address += this }
          }
        }
      } catch (ignored: IOException) {
        // Failing to fetch the address is not unexpected. We should keep going anyway.
      }
    }
    // Stays empty when coordinates are unavailable, the geocoder returns no address, or an
    // IOException occurs.
    return address
  }

  /**
   * Rejects null values, and a pair only when both values are approximately zero per isApproxZero,
   * so (0.0, 5.0) is accepted while (0.0, 0.0) is not.
   */
  @JvmStatic
  fun areValidCoordinates(latitude: Double?, longitude: Double?): Boolean =
    latitude != null &&
      longitude != null &&
      (!latitude.isApproxZero() || !longitude.isApproxZero())


  /**
   * Formats the location as "latitude,longitude"; without a location it returns the fixed string
   * "1000,1000".
   */
  @JvmStatic
  fun getLocationString(): String =
    lastLocation?.let { lastLoc -> "${lastLoc.latitude},${lastLoc.longitude}" } ?: "1000,1000"

  @JvmStatic
  fun isDeviceLocationEnabled() = LocationManagerCompat.isLocationEnabled(AppUtil.getLocationService())

  /**
   * False both when no location is cached and when the cached one fails areValidCoordinates.
   */
  @JvmStatic
  val isLocationAvailable: Boolean
    get() = lastLocation?.let { lastLoc -> areValidCoordinates(lastLoc.latitude, lastLoc.longitude) } ?: false

  /**
   * An override that contains only whitespace counts as not overridden.
   */
  @JvmStatic
  val isLocationOverridden get() = !locationOverride.isBlank()
}
