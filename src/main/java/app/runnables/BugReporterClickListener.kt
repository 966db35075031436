/*
 * Dispatches a view click by an integer kind fixed at construction, casting the untyped target to
 * the class that kind expects. Kind 1 shows a project popup for the bug reporter, kind 2 forwards
 * a cheer click, kind 3 signals an event card's more menu, kind 4 runs an action, and every other
 * value opens a member profile. A target of the wrong class for its kind throws ClassCastException
 * on click.
 */
package app.runnables


import com.syrino.android.R
import timber.log.Timber
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.events.components.EventListCardComponent
import com.syrino.android.features.events.components.EventListCardModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.components.SearchResultMemberComponent
import app.events4.SquadMenuHandler

/** Shared click listener; [kind] selects how [target] handles the click. */
class BugReporterClickListener(
      val target: Any?,
      val kind: Int
) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (kind) {
         1 -> (target as BugReporterFragment).let { t ->
            val mainActivity = MBApplication.getMainActivity()
            val squadButton = t.binding.squadButton
            // One menu item per project, with the item id set to the project index
            val menu = PopupMenu(mainActivity, squadButton)
            menu.menuInflater.inflate(R.menu.empty_menu, menu.menu)
            val size = t.projects.projects.size
            // Item ids run from 0 until size, so with three projects the ids are 0, 1 and 2, and a
            // chosen item's id indexes projects directly.
            for (i in 0 until size) {
               val data: JiraObjectData = t.projects.projects[i]
               menu.menu.add(Menu.NONE, i, 0, data.name)
            }
            menu.setOnMenuItemClickListener(SquadMenuHandler(t))
            menu.show()
         }
         2 -> (target as LegacyCheerBarComponent).let { t ->
            if (!t.isPending) {
               // Clicks that arrive while isPending is true are ignored.
               t.onCheerClicked()
            }
         }
         3 -> (target as EventListCardComponent).let { t ->
            (t.model as EventListCardModel?)!!.signalMoreMenuClick()
         }
         // A null target is allowed here, because the safe cast and safe call turn the click into
         // a no-op.
         4 -> (target as MNAction?)?.run()
         else -> (target as SearchResultMemberComponent).let { t ->
            Timber.d("Launching Member Profile ${t.model!!.memberData.id}")
            FragmentNavigator.showFragment(ProfileFragment.createForUser(t.model!!.memberData.id))
         }
      }
   }
}
