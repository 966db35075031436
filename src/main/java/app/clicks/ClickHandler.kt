/*
 * A single click listener class that serves several kinds of view, where kind decides how the
 * stored target is cast and what the click does. Kinds 0 to 5 have named branches: open a tag's
 * space, forward an incomplete-title click, cheer, show a live broadcast, run an action, or signal
 * an onboarding footer. Any other kind treats the target as a search result component and opens
 * its post. The target's type must match the kind, or onClick throws a ClassCastException.
 */
package app.clicks


import com.syrino.android.utils.sendNavigationCommand
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.onboarding.component.OnboardingFooterComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.models.SearchResultSimplePostModel

class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (kind) {
            Kind.TAG -> {
                val tag = target as Tag
                // The tag id is used as the space id, and clearBackStack is set.
                sendNavigationCommand(
                        NavigateToSpace(spaceId = tag.id, clearBackStack = true)
                )
            }
            Kind.INCOMPLETE_TITLE -> {
                val card = target as SmallIndividualPromptCard
                card.incompleteTitleClickListener.run()
            }
            Kind.CHEER -> {
                val component = target as ActionBarComponent
                component.cheer()
            }
            Kind.LIVE_HOST -> {
                val component = target as SpaceHeaderComponent
                val model = component.model as SpaceHeaderModel
                // The click does nothing unless the model reports an online live; only then is the
                // dialog shown for that live space.
                if (model.hasOnlineLive)
                {
                    LiveBroadcastDialog.show(model.onlineLiveSpace)
                }
            }
            Kind.RUN_ACTION -> {
                // This is a nullable cast, so a null target makes the click a no-op instead of
                // throwing.
                val runnable = target as MNAction?
                runnable?.run()
            }
            Kind.SIGNAL_ACTION -> {
                val component = target as OnboardingFooterComponent
                component.model.signalActionButtonClicked()
            }
            else -> {
                val component = target as SearchResultSimplePostComponent
                val model = component.model as SearchResultSimplePostModel
                // A new PostCard is built from the model's post data on each click and selected
                // with the spinner shown.
                val postCard = PostCard.create(model.postData)
                ContentController.selectCard(postCard).withSpinner(true).go()
            }
        }
    }

    // The kinds are public so callers can pass them to the constructor. The default search-result
    // branch has no named code.
    object Kind {
        const val TAG = 0
        const val INCOMPLETE_TITLE = 1
        const val CHEER = 2
        const val LIVE_HOST = 3
        const val RUN_ACTION = 4
        const val SIGNAL_ACTION = 5
    }
}
