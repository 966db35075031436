/*
 * Dispatches sixteen screen-level callbacks through one serializable consumer: caseId picks a
 * branch, and acceptThrows casts the captured target and the incoming argument to what that branch
 * needs. Several branches forward to a single method on the target. Others build further
 * dispatcher objects with their own case numbers, so a later result is routed back to the same
 * fragment or model. Branches that read the argument cast it directly, so a value of another type
 * raises ClassCastException; only case 3 ignores an argument of the wrong type.
 */
package app.callbacks


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.CardUpdateData
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.ActionBarModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.StripePayload
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel

import java.io.Serializable
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.jira.JiraObjectData

import app.actions4.DispatchAction as TargetAction
import app.dispatch5.SwitchableAction as ModelCallback
import app.consumers3.DispatchConsumer as TargetHandler
import app.callbacks.DispatchConsumer as TargetCallback
import app.consumers2.DispatchCallback
// Runs one of several screen callbacks, chosen by caseId, against the captured target.
class ViewEventConsumer(val target: Any, val caseId: Int) : MNConsumer<Any?>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(argument: Any?) {
    when (caseId) {
      0 -> (target as DiscoveryCardAdapter).notifyDataSetChanged()
      1 -> {
        val fragment = target as BaseConversationDetailFragment
        val pairedMember = fragment.conversation.pairedMember
        // A conversation without a paired member does nothing instead of opening a profile.
        if (pairedMember != null) {
          ProfileFragment.createForUser(pairedMember.id).show()
        }
      }
      2 -> {
        val fragment = target as ConversationListFragment
        fragment.showConversationMemberDialog(fragment.searchBarComponent.model.searchTerm)
      }
      3 -> {
        val composer = target as ComposerComponent
        // Anything that is not a PollChoiceComponent, including null, is ignored, and so is a
        // draft post that is not a DraftPoll.
        val pollChoice = argument as? PollChoiceComponent
        if (pollChoice != null) {
          val model = pollChoice.model as PollChoiceModel?
          if (model != null) {
            // New choices get a temporary id until they are saved
            val choice = ChoiceData()
            choice.id = choice.hashCode().toString()
            model.choice = choice
            val poll = (composer.model as ComposerComponentModel).draftPost as? DraftPoll
            if (poll != null) {
              // refreshDirtyState is called after the add, so it sees the list with the new choice
              // included.
              poll.choicesList.add(model.choice)
              poll.refreshDirtyState()
            }
          }
        }
      }
      4 -> {
        val fragment = target as CourseContentFragment
        val data = argument as MorePostsData
        // The card is built from data.next before emptiness is checked; hasNext then chooses
        // between a title with its unlock date and the course completion message.
        val card = PostCard.create(data.next)
        val hasNext = !data.next.isEmpty()
        if (hasNext) {
          val postUnlockDate = CourseHelper.getPostUnlockDate(card.owningSpaceId, card.postId)
          fragment.navigationCardModel.setPostTitle(card.postTitle).setTimeUnlockedAsSubtitle(postUnlockDate).markDirty()
        } else {
          val completionMessage = CourseHelper.getNavigationCardCompletionMessage(fragment.card.owningSpaceId, fragment.card.post)
          fragment.navigationCardModel.setMessage(completionMessage)
        }
        // The navigation card component is created only once and reused on later calls, wrapping
        // the same model updated above.
        if (fragment.navigationCard == null) {
          fragment.navigationCard = PostNavigationCardComponent(fragment.navigationCardModel)
        }
        if (hasNext) {
          // With a next post, the style comes from the course, and a tap runs case 6 of
          // DispatchCallback with the fragment and the next card; without one, style 1 is set and
          // no listener is attached in this branch.
          fragment.navigationCard.setStyle(PostNavigationCardComponent.determineStyleForCourse(card.owningSpaceId, card.postId))
            .setOnClickListener(DispatchCallback(fragment, card, 6))
        } else {
          fragment.navigationCard.setStyle(1)
        }
        // The card is placed into its slot in the body container before renderAndPopulate redraws
        // the fragment.
        fragment.bodyContainer.replaceChild(fragment.navigationCardSlot, fragment.navigationCard)
        fragment.renderAndPopulate()
      }
      5 -> {
        val fragment = target as BugReporterFragment
        val report = argument as BugReport
        // Filing reports back to the same fragment: success goes to case 5 of one
        // DispatchConsumer, and a CommandError goes to case 4 of the other.
        JiraFiler.fileBug(fragment, report, (TargetHandler(fragment, 5) as MNConsumer<JiraObjectData>), (TargetCallback(fragment, 4) as MNConsumer<CommandError>))
      }
      6 -> (target as EventMessageAllPopup).sendMessage(true, argument as LegacyButtonModel)
      7 -> {
        val actionBar = target as ActionBarComponent
        val result = argument as MoreMenuResult
        val menuAction = result.menuAction
        // Only menu actions 1 and 6 have an effect: 1 re-renders the action bar and 6 opens the
        // post from its card model; action 3, for example, returns without doing anything.
        if (menuAction != 1) {
          if (menuAction == 6) {
            PostFragment.fromPostCard((actionBar.model as ActionBarModel).postCardModel).show()
          }
        } else {
          actionBar.renderAndPopulate()
        }
      }
      8 -> {
        val payload = target as FeedUpdateData
        val space = argument as OwnableSpace
        val feedFeature = space.feedFeature
        feedFeature.updateRemoteLastSeen(payload)
        // After the remote last-seen payload is recorded, a new-activity check runs when there are
        // no remote top feed ids or when new activity is already flagged.
        if (feedFeature.remoteTopFeedIds.isEmpty() || space.feedFeature.hasFeedNewActivity) {
          feedFeature.checkFeedForNewActivity()
        }
      }
      9 -> {
        val fragment = target as PostFragment
        // Argument values 5, 6 and 7 each set the title and save a draft poll of type list,
        // continuous or percentage; null or any other value leaves the fragment unchanged.
        when (argument as Int?) {
          5 -> {
            fragment.titleComponent.model.updateTitle(R.string.multiple_choice_poll_arrow).markDirty()
            fragment.saveDraft(DraftPoll.create(fragment.draftPost, "list"))
          }
          6 -> {
            fragment.titleComponent.model.updateTitle(R.string.hot_cold_poll_arrow).markDirty()
            fragment.saveDraft(DraftPoll.create(fragment.draftPost, "continuous"))
          }
          7 -> {
            fragment.titleComponent.model.updateTitle(R.string.percentage_poll_arrow).markDirty()
            fragment.saveDraft(DraftPoll.create(fragment.draftPost, "percentage"))
          }
        }
      }
      10 -> (target as GeneralMembersListFragment.RecyclerViewAdapter).onFetchSuccess((argument as ListData<*>).items)
      11 -> (target as AccountManagementFragmentModel).onActionButtonClicked()
      12 -> (target as StripePayload).onCardSuccess.accept((argument as CardUpdateData).card)
      13 -> {
        val bundle = target as PurchasedBundleTinyData
        val model = argument as NavigationButtonModel
        // The button is marked busy before plan info is launched, and case 9 of the switchable
        // action receives the same model.
        model.markBusy()
        PaymentController.launchPlanInfo(bundle.id, ModelCallback(model, 9))
      }
      14 -> {
        val fragment = target as SettingsBillingFragment
        // Countries load first, then case 13 of the dispatch action runs with the fragment.
        fragment.loadCountriesThen(argument as LegacyButtonModel, TargetAction(fragment, 13))
      }
      else -> (target as WalletListItemComposite).click()
    }
  }

}
