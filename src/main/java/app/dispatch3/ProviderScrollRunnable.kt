/*
 * Scrolls a logs fragment's list to its last row. The when has only an else branch, so every type
 * does the same thing.
 */
package app.dispatch3

import com.syrino.android.features.debug.bugreporter.screens.LogsFragment

// Runs one of two small tasks, chosen by [type].
class ProviderScrollRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val type: Int) : Runnable {
    override fun run() {
        when(type) {
            else -> {
                val fragment: LogsFragment = first as LogsFragment
                val adapter: LogsFragment.LogsAdapter = second as LogsFragment.LogsAdapter
                // With 10 items this scrolls to position 9; with none it passes -1.
                fragment.recyclerView.scrollToPosition(adapter.getItemCount() - 1)
            }
        }
    }
}
