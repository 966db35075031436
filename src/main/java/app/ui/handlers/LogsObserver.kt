/*
 * Pushes each new list of logcat entries into the logs adapter and redraws the whole list with
 * notifyDataSetChanged.
 */
package app.ui.handlers

import androidx.lifecycle.Observer
import com.syrino.android.data.models.LogcatEntry

import com.syrino.android.features.debug.bugreporter.screens.LogsFragment

internal class LogsObserver(private val adapter: LogsFragment.LogsAdapter) : Observer<List<LogcatEntry>> {

    override fun onChanged(logs: List<LogcatEntry>) {
        adapter.logs = logs
        adapter.notifyDataSetChanged()
    }
}
