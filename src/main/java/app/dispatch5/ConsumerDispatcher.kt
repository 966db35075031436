/*
 * Packs many unrelated consumer callbacks into one serializable class, where target is the object
 * a handler acts on and caseIndex picks the handler. accept passes the instance and the value to
 * ConsumerDispatch, and acceptThrows holds the per-case logic. Each case casts target and the
 * incoming value to the types it expects, so an index paired with the wrong target or value fails
 * with a ClassCastException at the cast. Any index without its own branch, including negative
 * numbers and numbers above 20, falls through to opening the web settings for an OwnableSpace
 * target.
 */
package app.dispatch5

import app.dispatch6.ConsumerDispatch
import app.events.ButtonModelCallback
import app.actions3.ConsumerDispatcher as SsoErrorCallback
import app.actions3.FlowAction as SsoSuccessCallback
import app.actions3.TaggedConsumer as SyncCallback
import app.media.LocalFileChecks
import app.callbacks5.ActionFactory as PaymentCallback
import app.wrappers.CallbackWrapper
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollModel
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.social.google.GoogleAuthFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PaymentSelectorModel
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.web3.screens.ExternalSelectWalletModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks3.MultiAction as PostFragmentCallback
import timber.log.Timber
import java.io.Serializable

// Routes each consumer callback to its handler, chosen by the case index.
class ConsumerDispatcher(
  val target: Any,
  val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {
  /**
   * Every branch ends with return, so the code after the when block runs only for indices that
   * match no branch.
   */
  override fun acceptThrows(it: Any?) {
    when (caseIndex) {
      0 -> {
        // Case 0 logs the failed member fetch and passes the same error on to the deep-link
        // context.
        val context = target as DeepLinkContext
        val e = it as CommandError
        Timber.e("Could not fetch notification members: %s", e.message)
        context.signalError(e)
        return
      }

      1 -> {
        val owner = target as CameraFragment
        // Case 1 reaches onBitmapLoaded only when the optional holds a file, the file passes
        // canLoadBitmap and the load returns a bitmap. If any of these fails, the callback does
        // nothing.
        val optional = it as MNOptional<*>
        if (optional.value != null) {
          val value = optional.value as LocalFileInfo
          if (LocalFileChecks.canLoadBitmap(value)) {
            val bitmap = AppUtil.loadLocalBitmap(value.uri.toString())
            if (bitmap != null) {
              owner.onBitmapLoaded(bitmap)
            }
          }
        }
        return
      }

      3 -> {
        val fragment = target as NotifyAllDialog.NotifyAllFragment
        val it = it as CommandError
        // Case 3 sets the badge model to an invalid count, marks it dirty and then idle, in that
        // order.
        val model = fragment.badge.model
        model.setInvalidCount()
        model.markDirty()
        model.markIdle()
        return
      }

      5 -> {
        val owner = target as ArticleComposite
        val it = it as TextModel
        // Case 5 treats any click on the text model as a click on the whole article card.
        owner.onCardClicked()
        return
      }

      9 -> {
        val owner = target as PostFragment
        val it = it as ButtonGutterModel
        // Case 9 shows the dark loading dialog before the move starts. handlePostMoved then
        // receives both continuations, a wrapped DeepLinkPromptAction and a PostFragmentCallback,
        // each built with the owner.
        LoadingDialog.showDark()
        val callback = DeepLinkPromptAction(owner, 3)
        owner.draftPost.handlePostMoved(CallbackWrapper(callback, 1), PostFragmentCallback(owner, 7))
        return
      }

      11 -> {
        val fragment = target as LiveBroadcastFragment
        val it = it as ChimeMeetingData
        // Case 11 applies the meeting data first. If the live space is not active, it then adds
        // and renders the not-live informer.
        fragment.onChimeMeetingReady(it, false)
        if (!fragment.liveBroadcast().liveSpace.isActive) {
          fragment.addInformerComponent(fragment.notLiveInformer())
          fragment.notLiveInformer().renderAndPopulate()
        }
        return
      }

      12 -> {
        val fragment = target as PaymentFragment
        val it = it as PlanData
        // Case 12 starts a purchase. For a paid plan it locks the card form, and it marks the
        // price breakdown busy. A non-free plan with no saved card selected must yield a valid
        // card, which is purchased with. Otherwise the purchase runs with a null card. For
        // example, a free plan skips the card check and purchases with null.
        AppUtil.hideKeyboard()
        AppUtil.clearCurrentFocus()
        if (fragment.viewModel.plan.isPaid()) {
          fragment.paymentSelector.setCardFormReadOnly(true)
        }
        Timber.d("Beginning Purchase Process...")
        // priceBreakdownDriver must be set before this case runs, or the non-null assertion
        // throws.
        fragment.priceBreakdownDriver!!.toggleBusy(true)
        if (!fragment.viewModel.plan.isFree()) {
          if (!(fragment.paymentSelector.model as PaymentSelectorModel).savedCardSelected()) {
            val card = PaymentController.buildAndValidateCard(fragment.paymentSelector, fragment)
            if (card.isNotNull()) {
              fragment.viewModel.executePurchaseAndContinue(fragment, card, PaymentCallback(fragment, 12))
              return
            }
            // Card validation failed, so the busy state and the read-only form are undone, leaving
            // the form editable again.
            fragment.priceBreakdownDriver!!.toggleBusy(false)
            fragment.paymentSelector.setCardFormReadOnly(false)
            return
          }
        }
        Timber.d("Payment method already saved or not required. Executing purchase...")
        fragment.viewModel.executePurchaseAndContinue(fragment, null, PaymentCallback(fragment, 12))
        return
      }

      14 -> {
        val model = target as GoogleAuthFragmentModel
        val it = it as CommandError
        model.authorizationPending = false
        // Case 14 clears the pending flag. It shows an error dialog for every error code except
        // 19, and goes back in both cases.
        if (!it.isCode(19)) {
          DialogUtil.showError(it)
        }
        model.goBack()
        return
      }

      15 -> {
        // Case 15 expects a no-argument function as target. The card id is stored in the
        // onboarding credentials before f runs, so f already sees it. A customer without a card
        // leaves the stored id unchanged.
        val f = target as Function0<Any>
        val model = it as CustomerData
        if (model.hasCard) {
          Onboarding.userCredentials.temporaryCardId = model.card.id
        }
        f()
        return
      }

      17 -> {
        val owner = target as LegacyButtonComponent
        val it = it as CommandError
        // Case 17 shows the error and then returns the legacy button to idle.
        DialogUtil.showError(it)
        (owner.model as LegacyButtonModel).markIdle()
        return
      }

      18 -> {
        val owner = target as SettingsAccountFragment
        val it = it as NavigationButtonModel
        // Case 18 marks the button busy before the session sync starts. The SyncCallback receives
        // that same button model.
        it.markBusy()
        AppSession.synchronize(owner, SyncCallback(it, 12))
        return
      }

      2 -> {
        val owner = target as DiscoveryFragment
        val it = it as IconGutterModel
        // Case 2 opens the invite screen for the discovery fragment's space id.
        InviteFragment.createForSpace(owner.space.id).show()
        return
      }

      4 -> {
        val driver = target as TableOfContentsDriver
        val it = it as CommandError
        // Case 4 clears checkingContentFromDb before the error dialog is shown.
        driver.checkingContentFromDb = false
        DialogUtil.showError(it)
        return
      }

      6 -> {
        val composite = target as EventInfoComposite
        val it = it as LegacyButtonModel
        // Case 6 marks the button busy and then runs the action built for it right away.
        // ButtonModelCallback receives the same model.
        it.markBusy()
        composite.createActionWithTitle(ButtonModelCallback(it, 4)).action.run()
        return
      }

      7 -> {
        val owner = target as PollComposite<*, *, *>
        val it = it as CommandError
        // Case 7 closes the loading dialog and returns the poll to idle before showing the error.
        LoadingDialog.close()
        (owner.pollComponent.model as PollModel<*>).markIdle()
        DialogUtil.showError(it)
        return
      }

      8 -> {
        val fragment = target as FeedQueryFragment
        val group = it as CheckboxGroup
        // Case 8 syncs every checkbox to the filter: checked boxes add their entry, and unchecked
        // ones remove the entry by id. Once filtersChanged is set to true, this case never sets it
        // back to false.
        for (component in group.allCheckboxes) {
          if (component.model.isChecked()) {
            fragment.filter.addFilter(fragment.getEntryFromCheckbox(component))
            continue
          }
          fragment.filter.removeFilter(fragment.getEntryFromCheckbox(component).id)
        }
        fragment.updateFloatingBadge()
        if (!fragment.filtersChanged) {
          fragment.filtersChanged = true
        }
        return
      }

      10 -> {
        val owner = target as InviteSpeakerFragment
        // Case 10 casts the value to Int and does not read it further. Attendees whose id appears
        // in the selected presence are reselected. For example, selected ids 4 and 9 select the
        // rows with attendeeId 4 and 9.
        it as Int
        owner.attendees.forEachIndexed { index, model ->
          if (owner.selectedAttendeePresence.any { avatar -> model.attendeeId == avatar.id }) {
            owner.attendees.selectMemberAt(index)
          }
        }
        // When the selection is full, the remaining unselected attendees are disabled.
        if (owner.selectedAttendeePresence.isFull()) {
          owner.attendees.disableAllUnselected()
        }
        if (owner.bodyComponent.isRecyclerRefreshing) {
          owner.bodyComponent.toggleRecyclerRefreshing(false)
        }
        // The adapter is notified only if it exists, after the selection and refresh changes are
        // made.
        owner.attendeeAdapter?.notifyDataSetChanged()
        return
      }

      13 -> {
        val model = target as SSOAuthFragmentModel
        val it = it as ButtonModel
        Timber.d("Sign Up Button Clicked")
        // Case 13 opens sign-up in one of two ways. With the internal browser, authorization goes
        // through the app session with the success and error callbacks. Otherwise the registration
        // URL opens in an external browser, and no callbacks are attached.
        if (Network.intermediate().ssoUseInternalBrowser) {
          Timber.d("Launching Internal Sign Up UI for SSO...")
          AppSession.authorizeSso(
            Onboarding.userCredentials,
            MNString.fromStringRes(R.string.sign_up),
            Network.intermediate().ssoRegistrationUrl,
            SsoSuccessCallback(model, 8),
            SsoErrorCallback(model, 6),
          )
        } else {
          Timber.d("Launching External Sign Up UI for SSO...")
          AppUtil.launchBrowser(Network.intermediate().ssoRegistrationUrl)
        }
        return
      }

      16 -> {
        val owner = target as PriceBreakdownModel.PriceEntry
        val it = it as TextModel
        // Case 16 does nothing when the price entry has no title click listener.
        owner.titleClickListener?.run()
        return
      }

      19 -> {
        val model = target as ExternalSelectWalletModel
        val it = it as SignedInAsModel
        // Case 19 starts the account management strategy whatever the signed-in model holds.
        model.beginStrategy(OnboardingStrategy.ACCOUNT_MANAGEMENT)
        return
      }

      20 -> {
        val owner = target as ComponentAdapter<*>
        val it = it as Int
        // Case 20 reads the value as the count of items added before the current ones. It reports
        // that count to the adapter and then clears isFetchingPrevious.
        owner.notifyBackwardsItemsAdded(it)
        owner.isFetchingPrevious = false
        return
      }

    }
    
    // Fallback for any unmatched index: the target must be an OwnableSpace and the value a
    // LinkModel.
    val space = target as OwnableSpace
    val it = it as LinkModel
    WebUiNavigator.inSpace(space).settings().show()
  }

  /**
   * Every index, listed or not, makes the same call to ConsumerDispatch.
   */
  override fun accept(it: Any?) {
    when (caseIndex) {
      0 -> ConsumerDispatch.dispatch(this, it)
      1 -> ConsumerDispatch.dispatch(this, it)
      2 -> ConsumerDispatch.dispatch(this, it)
      3 -> ConsumerDispatch.dispatch(this, it)
      4 -> ConsumerDispatch.dispatch(this, it)
      5 -> ConsumerDispatch.dispatch(this, it)
      6 -> ConsumerDispatch.dispatch(this, it)
      7 -> ConsumerDispatch.dispatch(this, it)
      8 -> ConsumerDispatch.dispatch(this, it)
      9 -> ConsumerDispatch.dispatch(this, it)
      10 -> ConsumerDispatch.dispatch(this, it)
      11 -> ConsumerDispatch.dispatch(this, it)
      12 -> ConsumerDispatch.dispatch(this, it)
      13 -> ConsumerDispatch.dispatch(this, it)
      14 -> ConsumerDispatch.dispatch(this, it)
      15 -> ConsumerDispatch.dispatch(this, it)
      16 -> ConsumerDispatch.dispatch(this, it)
      17 -> ConsumerDispatch.dispatch(this, it)
      18 -> ConsumerDispatch.dispatch(this, it)
      19 -> ConsumerDispatch.dispatch(this, it)
      20 -> ConsumerDispatch.dispatch(this, it)
      else -> ConsumerDispatch.dispatch(this, it)
    }
  }
}
