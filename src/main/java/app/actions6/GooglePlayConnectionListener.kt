/*
 * Logs Google Play services connection failures as warnings with the result's error message; the
 * companion keeps one shared instance to register as the listener.
 */
package app.actions6


import timber.log.Timber
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class GooglePlayConnectionListener : GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Timber.w("Google Play Service: Connection Failed: %s", connectionResult.errorMessage)
    }

    companion object {
        val instance = GooglePlayConnectionListener()
    }
}
