/*
 * Routes clicks for several unrelated screens through one listener: the id given at construction
 * picks the branch, and target is cast to the type that branch expects. A target of the wrong type
 * throws ClassCastException only when the click happens. The branches expand the legacy cheer bar,
 * open a user-picker popup for the bug reporter, run an internal-link action, navigate to a search
 * result's space, or, for any other id, close the welcome detail.
 */
package app.ui.handlers

import android.view.GestureDetector
import android.view.Menu
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.PopupMenu

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

import app.firebase.bridge.LastNameActionHandler
import app.events.GestureListener
import app.media.UserMenuHandler

class ViewClickListener internal constructor(
        private val target: Any,
        private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            LEGACY_CHEER_BAR -> {
                val component: LegacyCheerBarComponent = target as LegacyCheerBarComponent
                // isPending stays true while the cheer list is rebuilt and is cleared just before
                // the adapter is notified.
                component.isPending = true
                component.expanded = true
                // The collapsed layout is removed and the detail layout is shown in its place.
                ViewHelper.removeViews(component.cheerCollapseLayout)
                ViewHelper.showViews(component.cheerDetailLayout)
                // A fresh adapter is created on each expansion and handed to the list view before
                // the list's range and listeners are configured.
                component.cheerAdapter = component.FeedCheerAdapter()
                component.cheerListView.setAdapter(component.cheerAdapter)
                component.cheerListView.setStartIndex(2)
                component.cheerListView.setStartAndEnd(component.card.firstLoadedCheer, component.card.lastLoadedCheer)
                component.cheerNameTextView.setText(component.card.loadedCheers.firstOrElse(CheerData()).userFirstName)
                component.cheerListView.setOvershootEnabled(false)
                component.cheerListView.setExternalTouchListener { motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        component.onCheerClicked()
                        return@setExternalTouchListener component
                    }
                    return@setExternalTouchListener null
                }
                component.cheerListView.setCurrentViewChangeListener(LastNameActionHandler(component))
                component.cheerListView.setExternalGestureListener(GestureDetector(component.viewContext, GestureListener()))
                component.isPending = false
                // The adapter refresh and list reset run last, after isPending is cleared and
                // every listener is in place.
                component.cheerAdapter.notifyDataSetChanged()
                component.cheerListView.reset()
            }
            CHANGE_USER_MENU -> {
                val fragment: BugReporterFragment = target as BugReporterFragment

                val mainActivity = MBApplication.getMainActivity()
                // The popup uses the main activity as its context and is anchored to the
                // fragment's user button.
                val menu = PopupMenu(mainActivity, fragment.binding.userButton)
                menu.menuInflater.inflate(R.menu.empty_menu, menu.menu)
                // Each menu item id is the user's index in fragment.users. The title is the
                // display name with the email in brackets, or the account id when the email is
                // empty, e.g. "name (accountId)".
                for (i in 0 until fragment.users.size) {
                    val data = fragment.users[i]
                    val title = String.format("%s (%s)", data.displayName, if (data.emailAddress.isNotEmpty()) data.emailAddress else data.accountId)
                    menu.menu.add(Menu.NONE, i, 0, title)
                }
                // Item selection is handed to UserMenuHandler, which is given the fragment.
                menu.setOnMenuItemClickListener(UserMenuHandler(fragment))
                menu.show()
            }
            INTERNAL_LINK_CLICK -> {
                val action: MNAction = target as MNAction
                // The action is run directly on the click.
                action.run()
            }
            SEARCH_RESULT_FLEX_SPACE -> {
                // The target must be a SearchResultSolmeBexComponent even though it is held as a
                // BaseComponent.
                val component: BaseComponent<*, *> = target as SearchResultSolmeBexComponent
                // Navigates to the space behind the search result; the model must be a
                // SearchResultSolmeBexModel.
                MBApplication.getNavigationBus().send(NavigateToSpace(
                        (component.model as SearchResultSolmeBexModel).solmeBex.id,
                        null, null, null, true
                ), MBApplication.getScope())
            }
            else -> {
                // This fallback handles every id not matched above, not just a dedicated
                // welcome-detail id.
                val component = target as WelcomeDetailComponent
                component.model.signalOnCloseButtonClick()
            }
        }
    }

    // Ids choosing which click handler runs; any other id closes the welcome detail.
    companion object {
        const val CHANGE_USER_MENU = 0
        const val LEGACY_CHEER_BAR = 1
        const val INTERNAL_LINK_CLICK = 2
        const val SEARCH_RESULT_FLEX_SPACE = 3
    }
}
