/*
 * Dispatches a click to one of five actions by mode, each casting the target to its own type. They
 * are: closing a face explorer's selected avatar, running an action, signalling onboarding back
 * navigation, navigating to a search result's space, and toggling a collapsible container.
 */
package faces

import android.view.View
import app.activityresult.ActionLambda
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.onboarding.component.OnboardingFooterComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.utils.ViewHelper

class ViewClickListener(val target: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val explorer = target as FaceExplorerComponent
                // With no avatar selected there is nothing to close. Clearing selectedAvatar below
                // makes a repeated click end here too.
                if (explorer.selectedAvatar == null) return
                ViewHelper.removeViews(explorer.binding.detailLayout, explorer.binding.inviteLayout)
                ViewHelper.showViews(explorer.binding.faceTitleTextview)
                val openAmount = 100L
                // The follow-up ActionLambda with mode 2 is scheduled with a delay of 100 before
                // any avatar is moved, so it is set up ahead of the animations below.
                explorer.runAfterDelay(openAmount, ActionLambda(explorer, 2))
                explorer.selectedAvatar = null
                explorer.animators.clear()
                // Move every avatar back to its stored position
                for (i in 0 until explorer.avatarCount) {
                    // avatarViews and avatarPositions must each hold at least avatarCount entries,
                    // since every index reads from both.
                    val avatar = explorer.avatarViews[i]
                    val pos = explorer.avatarPositions[i]
                    explorer.animateAvatarTo(avatar, pos.x, pos.y)
                }
                // Animations are started only after every avatar has been given its target
                // position.
                explorer.playAnimations()
            }
            1 -> {
                val action = target as MNAction
                action.run()
            }
            2 -> {
                val component = target as OnboardingFooterComponent
                component.model.signalBackButtonClicked()
            }
            3 -> {
                val component = target as SearchResultSegmentComponent
                // The segment's id is the only destination value given. The three middle arguments
                // are null and the last is true, and the send runs in the application scope.
                MBApplication.getNavigationBus().send(
                        NavigateToSpace(component.model.segmentData.id, null, null, null, true),
                        MBApplication.getScope())
            }
            else -> {
                val component = target as CollapsibleContainerComponent<*, *>
                val model = component.model as CollapsibleContainerModel
                // The new state is the inverse of the model's current one, so an expanded
                // container collapses and a collapsed one expands.
                component.toggleExpansion(!model.isExpanded)
            }
        }
    }
}
