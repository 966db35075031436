package app.dispatch4

import android.location.Location

import androidx.core.location.LocationManagerCompat

import com.facebook.appevents.AnalyticsUserIDStore
import com.google.android.exoplayer2.ui.b

import kotlin.jvm.functions.Function0

/**
 * Runs one of four actions chosen by kind; the payload's type must match the kind or the cast
 * throws ClassCastException.
 */
class CallbackRunnable(val payload: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (payload as Function0<*>).invoke()
            1 -> {
                val locationListener = payload as LocationManagerCompat.f_2
                // Cleared before the listener is notified with a null location.
                locationListener.f = null
                locationListener.onLocationChanged(null as Location?)
            }
            2 -> AnalyticsUserIDStore.a(payload as String)
            else -> (payload as b).n.start()
        }
    }
}
