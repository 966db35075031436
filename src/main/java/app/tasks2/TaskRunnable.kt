/*
 * Runs one of four deferred jobs on target, picked by kind: writing an install profile, saving a
 * string list to preferences, scrolling to the last post detail row, or notifying an adapter of a
 * removal.
 */
package app.tasks2

import android.content.Context
import androidx.profileinstaller.ProfileInstaller
import app.wrappers.PrefsStringList
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.components.recycler.ComponentAdapter

class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ProfileInstaller.writeProfile(target as Context)
            1 -> {
                val r = target as PrefsStringList
                // Locks on items so that writers which also lock it cannot change the list
                // mid-join; items a and b with separator ; are saved as a;b;.
                synchronized(r.items) {
                    // Every item is stored followed by the separator, including the last one
                    r.prefs
                        .edit()
                        .putString(r.key, r.items.joinToString("") { it + r.separator })
                        .commit()
                }
            }
            2 -> {
                val r = target as PostDetailFragment
                // Targets the last row; with no items the position passed is -1.
                r.scrollToPosition(r.recyclerAdapter.itemCount - 1)
            }
            else -> {
                val r = target as ComponentAdapter<*>
                // Reports the removal at index itemCount, which was the last index before one item
                // was removed.
                r.notifyItemRemoved(r.itemCount)
            }
        }
    }
}
