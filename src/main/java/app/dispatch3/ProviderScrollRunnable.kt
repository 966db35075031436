package app.dispatch3

import androidx.core.location.LocationManagerCompat
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment

// Runs one of two small tasks, chosen by [type].
class ProviderScrollRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val type: Int) : Runnable {
    /**
     * Type 0 reports a provider-enabled event; every other type scrolls the logs list.
     */
    override fun run() {
        when(type) {
            0 -> {
                val transport: LocationManagerCompat.l_2 = first as LocationManagerCompat.l_2
                val provider: String? = second as String?
                val innerListener: LocationManagerCompat.k_2? = transport.a
                // The inner listener may already be cleared when this runs; in that case the event
                // is dropped.
                if (innerListener != null) {
                    innerListener.b.onProviderEnabled(provider)
                }
            }
            else -> {
                val fragment: LogsFragment = first as LogsFragment
                val adapter: LogsFragment.LogsAdapter = second as LogsFragment.LogsAdapter
                // Scrolls to the last item; with an empty adapter the position is -1.
                fragment.recyclerView.scrollToPosition(adapter.getItemCount() - 1)
            }
        }
    }
}
