/*
 * One object serves four unrelated callback interfaces. Each entry point casts the same target to
 * the type it needs. An instance must therefore only be registered for the callback that matches
 * its target, or the cast throws ClassCastException.
 */
package app.events4

import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.belrozo.annotate.AnnoNoteView

class SquadMenuHandler(val target:Any):PopupMenu.OnMenuItemClickListener,
    MNTriResponder<Any?, Any?, Any?, Any?>, MNResponder<Any?, Any?>, AnnoNoteView.OnPasteCallback {

    /**
     * Casts target to an Int consumer and passes the argument as Int?, returning true whatever the
     * consumer does.
     */
    override fun accept(o: Any?): Any? {
        (target as MNConsumer<Int?>).accept(o as Int?)

        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as BugReporterFragment
        // The menu item id is used directly as an index into the projects list, so menu items must
        // be added with ids equal to their list positions.
        val squad: JiraObjectData = fragment.projects.projects[item.itemId] as JiraProjectData
        // A null key or name is stored as an empty string rather than null.
        fragment.jiraSquad = squad.key ?: ""
        fragment.jiraSquadFriendly = squad.name ?: ""
        fragment.binding.squadButton.text = fragment.jiraSquadFriendly
        fragment.updateSubmitState()
        return true
    }

    /**
     * Only the second argument is read, as the IME action id. A null id or any action other than
     * Next returns false, so the editor action is not consumed.
     */
    override fun accept(o: Any?, o2: Any?, o3: Any?): Any? {
        val model = target as AccountManagementFragmentModel
        val actionId = o2 as Int?
        return if (actionId == null || actionId != EditorInfo.IME_ACTION_NEXT) {
            false
        } else {
            model.nextFocusField.requestFocus()
            true
        }
    }

    override fun onPaste() {
        (target as AnnoNoteView).fillEditFromClipContent()
    }
}
