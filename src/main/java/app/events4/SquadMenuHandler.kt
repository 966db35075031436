package app.events4

import android.database.Cursor
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.belrozo.annotate.AnnoNoteView

/**
 * One adapter for several unrelated interfaces; each override casts target to a different type, so
 * target must match the interface actually being invoked or a ClassCastException follows.
 */
class SquadMenuHandler(val target:Any):SQLiteEventStore.a_2, PopupMenu.OnMenuItemClickListener,
    MNTriResponder<Any?, Any?, Any?, Any?>, MNResponder<Any?, Any?>, AnnoNoteView.OnPasteCallback {

    /**
     * Passes o on as a nullable Int and always reports true, whatever the consumer does.
     */
    override fun accept(o: Any?): Any? {
        (target as MNConsumer<Int?>).accept(o as Int?)

        return true
    }

    /**
     * Reads column 0 as the dropped count and column 1 as the log source; an empty cursor records
     * nothing.
     */
    override fun apply(o: Any?): Any? {
        val eventStore = target as SQLiteEventStore
        val cursor = o as Cursor
        // Each row holds a dropped event count and its log source
        while (cursor.moveToNext()) {
            val droppedCount = cursor.getInt(0)
            val logSource = cursor.getString(1)
            // Every row is recorded with the MAX_RETRIES_REACHED reason; the Int count is widened
            // to Long.
            eventStore.recordLogEventDropped(droppedCount.toLong(), LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource)
        }
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as BugReporterFragment
        // The menu item id doubles as the index into projects, so items must be added with ids
        // matching list positions.
        val squad: JiraObjectData = fragment.projects.projects[item.itemId] as JiraProjectData
        fragment.jiraSquad = squad.key ?: ""
        fragment.jiraSquadFriendly = squad.name ?: ""
        // Set after squadName so the button shows the value just stored.
        fragment.binding.squadButton.text = fragment.jiraSquadFriendly
        fragment.updateSubmitState()
        return true
    }

    override fun accept(o: Any?, o2: Any?, o3: Any?): Any? {
        val model = target as AccountManagementFragmentModel
        val actionId = o2 as Int?
        // 5 is the IME "next" action
        return if (actionId == null || actionId != 5) {
            false
        } else {
            model.nextFocusField.requestFocus()
            true
        }
    }

    override fun onPaste() {
        AnnoNoteView.a(target as AnnoNoteView)
    }
}
