/*
 * Bundles many unrelated callbacks into one serializable consumer. target holds the object the
 * callback acts on, and caseId selects both how target and the incoming value are cast and what is
 * done with them. acceptThrows holds the work for each case, which ranges from closing dialogs and
 * showing errors to navigating and filling adapters. accept has no logic of its own and hands the
 * consumer and the value to ConsumerDispatch for every caseId. Each branch casts with as, so a
 * wrong or null value throws instead of being skipped, and any caseId above 20 lands in the
 * AvatarView branch.
 */
package app.consumers3


import com.syrino.android.extensions.alterPadding
import timber.log.Timber
import android.widget.FrameLayout
import app.builder.TextBuilder
import app.dispatch6.ConsumerDispatch
import app.drawing.PathUtils
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.models.Event
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.screens.BaseProfileFragment
import com.syrino.android.features.profile.screens.MemberEventsListFragment
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.AvatarView
import java.io.Serializable

/**
 * caseId must match the kind of object stored in target, because each branch casts target without
 * checking it first.
 */
class DispatchConsumer(
  val target: Any,
  val caseId: Int
) : MNConsumer<Any?>, Serializable {
  /**
   * Runs the branch chosen by caseId, with dataObj being the delivered value; branch 0 ignores
   * dataObj and only runs the action.
   */
  override fun acceptThrows(dataObj: Any?) {
    when (caseId) {
      0 -> {
        val r = target as MNAction
        r.run()
      }
      1 -> {
        val r = target as BaseConversationDetailFragment
        val model = dataObj as AvatarHeaderModel
        val companion = BaseConversationDetailFragment.Companion
        // Opens the member list with the partial user list held in the conversation's data
        // together with the full memberCount.
        ConversationMemberFragment.create(partialConversationMembers = r.conversation.data.users, memberCount = r.conversation.memberCount).show()
      }
      2 -> {
        val r = target as ComposerComponent
        val component1 = dataObj as BaseComponent<*, *>
        val companion = ComposerComponent.Companion
        // Only a PollChoiceComponent yields a model, so for any other component both model and
        // choice stay null.
        val model = (component1 as? PollChoiceComponent)?.model as PollChoiceModel?
        val choice = model?.choice
        // The safe cast leaves a draft that is not a DraftPoll untouched; if choice is null,
        // remove only drops a null entry, if there is one.
        val draft = (r.model as ComposerComponentModel).draftPost as? DraftPoll
        draft?.run {
          (choicesList as MutableCollection<ChoiceData?>).remove(choice)
          // Recomputes the dirty state after the choice list has changed.
          refreshDirtyState()

        }
      }
      3 -> {
        val r = target as ComposerBarComponent
        val rawError = dataObj as CommandError
        val companion = ComposerBarComponent.Companion

                // Logs the upload failure with a prefix and shows the contextual error for the raw
                // error, then clears the uploading flag so the bar does not stay in its uploading
                // state after a failure.
                val customError = PathUtils.appendErrorMessage(rawError, TextBuilder.start("Failed to upload Asset Attachment: "))
                Timber.e(customError)
                DialogUtil.showBoostContextualError(rawError)

                r.setUploading(false)
      }
      4 -> {
        val r = target as CourseContentFragment
        val rawError = dataObj as CommandError
        // On a failed load, resets the loading placeholder to style 0 and renders again; the error
        // itself is only turned into a string.
        r.loadingPlaceholder.setStyle(0)
        r.renderAndPopulate()
        rawError.toString()
      }
      5 -> {
        val r = target as BugReporterFragment
        val data1 = dataObj as JiraObjectData
        val companion = BugReporterFragment.Companion

                // Clears the in-progress flag and closes the loading dialog, then shows the filed
                // issue key, falling back to an empty message when the key is null; finally
                // dismisses the parent dialog if there is one.
                r.filingInProgress = false
                LoadingDialog.close()
                ToastUtil.showDebug(data1.key ?: "")

                r.parentDialog?.dismiss()
      }
      6 -> {
        val r = target as EventMessageAllPopup
        val model = dataObj as LegacyButtonModel
        val companion = EventMessageAllPopup.Companion
        // Sends the message to all with false as the first argument and the pressed button's
        // model.
        r.sendMessage(false, model)
      }
      7 -> {
        val r = target as FeedUpdateData
        val command = dataObj as CommandError
        val feed = Feed
        // Only logs a warning naming the space id of the failed fetch; the error value itself is
        // not read.
        Timber.w("Failed fetching Space ${r.spaceId} in Feed.realtimeFeedUpdate()")
      }
      8 -> {
        val r = target as PostFragment
        val s = dataObj as String
        val companion = PostFragment.Companion

                // Closes the loading dialog first. An empty string leads to confirmAndSubmit,
                // while any other value is kept: for example, "abc" sets resultRequestKey to "abc"
                // and submits nothing.
                LoadingDialog.close()
                if (s.isEmpty()) {
                    r.confirmAndSubmit()
                } else {
                    r.resultRequestKey = s
                }
      }
      9 -> {
        val r = target as GeneralMembersListFragment.RecyclerViewAdapter
        // Passes the fetch error straight to the adapter's failure handler.
        r.onFetchFail(dataObj as CommandError)
      }
      10 -> {
        val r = target as OnboardingFooterModel
        val command = dataObj as CommandError
        // Clears the busy state of the action button before showing the error, so the footer's
        // button is not left busy.
        r.isActionButtonBusy = false
        DialogUtil.showError(command)
      }
      11 -> {
        val r = target as OwnableSpace
        val model = dataObj as ProductListItemModel
        val companion = InternalPlanAboutFragment.Companion
        // Opens the about popup for the space with the plan about page skipped and bundled product
        // mode on; both options are set on the chain before go().
        ContentController.selectSpaceForAboutPopup(r)
          .withForceSkipPlanAboutPage(true)
          .withBundledProductMode(true)
          .go()
      }
      12 -> {
        val r = target as Event
        val model = dataObj as ChecklistItemModel<*>
        val companion = BaseProfileFragment.Companion
        // Opens the event's post by its id at the index of the event's current instance.
        ContentController.selectPostId(r.id)
          .withInstanceIndex(r.currentInstance.index)
          .go()
      }
      13 -> {
        val r = target as MemberEventsListFragment.EventListAdapter
        // Builds one Event per EventInstanceData through EventData.createFromInstance, keeping
        // list order. An empty list still calls onFetchSuccess with an empty list, and an item of
        // another type makes the loop throw.
        val data1 = dataObj as ListData<Any?>
        val events = ArrayList<Event>()
        for (instanceData in data1.items as Collection<EventInstanceData>) {
          events.add(Event(EventData.createFromInstance(instanceData)))
        }
        r.onFetchSuccess(events)
      }
      14 -> {
        val r = target as MNBiConsumer<SettingsSwitchCardModel, Boolean>
        val model = dataObj as SettingsSwitchCardModel
        val companion = BaseSettingsFragment.Companion
        // Passes the card's model and its current toggled value to the bi-consumer through
        // MNCallback.safeInvoke rather than calling it directly.
        MNCallback.safeInvoke(r, model, model.toggled)
      }
      15 -> {
        val r = target as NavigationButtonModel
        val rawError = dataObj as CommandError
        val companion = SettingsCancelFragment.Companion


                // On an error, only returns the navigation button to idle; the error is neither
                // shown nor logged here.
                r.markIdle()


      }
      16 -> {
        val r = target as SettingsPlanFragment
        val model = dataObj as LegacyButtonModel
        val companion = SettingsPlanFragment.Companion
        // Opens the cancel screen, built from this fragment's bundle.
        FragmentNavigator.showFragment(SettingsCancelFragment.create(r.bundle))
      }
      17 -> {
        val r = target as SettingsBillingFragment
        val model = dataObj as LegacyButtonModel
        val companion = SettingsBillingFragment.Companion
        // The bound reference keeps this fragment as the receiver of
        // parseCountryDataAndPopulateView, which loadCountriesThen is given as its follow-up.
        r.loadCountriesThen(model, r::parseCountryDataAndPopulateView)
      }
      18 -> {
        val r = target as WalletListItemComposite
        val model = dataObj as HorizontalSplitContainerModel
        // A click on the split container is passed on to the wallet item's click handler.
        r.click()
      }
      19 -> {
        val r = target as FrameLayout
        val component = dataObj as ContainerComponent
        val companion = RecyclerComponent.Companion
        // Sets the frame's top padding to the container root view's height through alterPadding;
        // for example, a root view 120 px tall gives a top padding of 120. With no root view, the
        // padding is left as it is.
        val rootView = component.rootView
        if (rootView != null) {
          r.alterPadding(top = rootView.height)
        }
      }
      20 -> {
        val r = target as LegacyButtonModel
        val rawError = dataObj as CommandError
        // Returns the button to idle before showing the error dialog.
        r.markIdle()
        DialogUtil.showError(rawError)
      }
      else -> {
        val r = target as AvatarView
        val data1 = dataObj as PresenceData
        // Refreshes only when the avatar tracks updates (mode not NONE) and the presence is for
        // the same id; a PresenceData for another id is ignored.
        if (r.model.updateTrackingMode != com.syrino.android.data.models.shared.Avatar.UpdateTrackingMode.NONE && r.model.id == data1.id) {
          r.refreshData()
        }
      }
    }
  }

  /**
   * Every branch, including the else branch for unknown ids, makes the identical dispatch call
   * with this consumer and t.
   */
  override fun accept(t: Any?) {
    when (caseId) {
      0 -> ConsumerDispatch.dispatch(this, t)
      1 -> ConsumerDispatch.dispatch(this, t)
      2 -> ConsumerDispatch.dispatch(this, t)
      3 -> ConsumerDispatch.dispatch(this, t)
      4 -> ConsumerDispatch.dispatch(this, t)
      5 -> ConsumerDispatch.dispatch(this, t)
      6 -> ConsumerDispatch.dispatch(this, t)
      7 -> ConsumerDispatch.dispatch(this, t)
      8 -> ConsumerDispatch.dispatch(this, t)
      9 -> ConsumerDispatch.dispatch(this, t)
      10 -> ConsumerDispatch.dispatch(this, t)
      11 -> ConsumerDispatch.dispatch(this, t)
      12 -> ConsumerDispatch.dispatch(this, t)
      13 -> ConsumerDispatch.dispatch(this, t)
      14 -> ConsumerDispatch.dispatch(this, t)
      15 -> ConsumerDispatch.dispatch(this, t)
      16 -> ConsumerDispatch.dispatch(this, t)
      17 -> ConsumerDispatch.dispatch(this, t)
      18 -> ConsumerDispatch.dispatch(this, t)
      19 -> ConsumerDispatch.dispatch(this, t)
      20 -> ConsumerDispatch.dispatch(this, t)
      else -> ConsumerDispatch.dispatch(this, t)
    }
  }
}
