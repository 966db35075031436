/*
 * Runs one of seventeen callbacks on the value handed to acceptThrows, with caseIndex fixed at
 * construction choosing which one. Each branch casts the captured payload, and usually the
 * incoming value, to the type that branch expects, then calls into that object. Nothing checks at
 * construction that payload and caseIndex fit together, so a wrong pairing fails with
 * ClassCastException only when the consumer is invoked. Indexes 0 to 15 each have a branch, and
 * every other index, negatives included, falls to the LegacyEditComponent branch.
 */
package app.dispatch5



import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.onboarding.screens.user.questions.AlertPendingApprovalFragmentModel
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks4.ActionRunnable
import app.actions3.ConsumerDispatcher as IndexedConsumer
import timber.log.Timber
import java.io.Serializable

// Serializable consumer that runs one of several captured callbacks, selected by caseIndex.
class ConsumerAdapter(val payload: Any, val caseIndex: Int) : MNConsumer<Any?>, Serializable {

  /**
   * The meaning of the value depends on the branch: an error, a command, a flag, a wallet, a
   * model, or nothing at all.
   */
  override fun acceptThrows(it: Any?) {
    when (caseIndex) {
      // A value that is not a CommandError throws before anything is logged, so signalError is
      // then never reached.
      0 -> { Timber.e("Could not fetch member: %s", (it as CommandError).message); (payload as DeepLinkContext).signalError(it) }
      // The incoming value is ignored. The nested ConsumerDispatcher wraps the same fragment with
      // index 1, and its generic cast is erased at runtime, so a type mismatch shows up only when
      // it receives a file.
      1 -> { ExternalServiceHelper.openPhotoGallery(payload as CameraFragment, 0, (ConsumerDispatcher(payload, 1) as MNConsumer<MNOptional<LocalFileInfo>>)) }
      // The hint is always refreshed, but the draft sync and commit-state update run only while
      // suppressTextEvents is false.
      2 -> { (payload as ComposerBarComponent).apply { updateInputHint(); if (!suppressTextEvents) { syncDraftContent(); updateCommitState(); } } }
      3 -> (payload as CommentComponent).model.signalReplyIconClick()
      // The activity is fetched on each call, not captured when the adapter is built.
      4 -> MBApplication.getMainActivity().let { VideoManager.launch(it, payload as VideoSource) }
      // After the first cast, Kotlin smart-casts the val payload, so referralMessage reads
      // directly. The analytics event is sent before the share opens.
      5 -> { Analytics.sendSpaceEvent("clicked invite via from invite screen", "click", "button", "invite_via", (payload as InviteFragment).spaceId); ExternalServiceHelper.share(payload as InviteFragment, payload.referralMessage) }
      // The value must be the button model. It is marked busy before the invite request starts,
      // and nothing in this branch sets it idle again.
      6 -> { (payload as InviteSpeakerFragment).run { val buttonModel = it as ButtonGutterModel; buttonModel.markBusy(); broadcast.liveSpace.inviteLiveAttendees(this, selectedAttendeePresence.memberList, ActionRunnable(buttonModel, this, 0), IndexedConsumer(buttonModel, 3)) } }
      7 -> { (payload as LiveBroadcastFragment).onChimeMeetingReady(it as ChimeMeetingData, true) }
      // This is an error path: log, show a dialog, then re-enable the next button so the user can
      // retry.
      8 -> { (payload as VideoUploadService).getOnCommandSetHandler().accept(it as Command<*>) }
      9 -> { (payload as OnboardingFooterModel).run { Timber.e("Continue Onboarding Failed: %s", (it as CommandError).message); DialogUtil.showError(it); markNextButtonIdle(); } }
      10 -> { (payload as MembershipStatusFragmentModel).beginStrategy(OnboardingStrategy.ACCOUNT_MANAGEMENT) }
      11 -> { (payload as AlertPendingApprovalFragmentModel).goForward() }
      // The flag is inverted: true hides the tax-ID error and false shows it. A null value throws
      // on the cast.
      12 -> { (payload as PaymentConfirmFragment).run { paymentSelector.toggleTaxIdError(!(it as Boolean)) } }
      // The payload here is the button itself, and it is set idle only after the error dialog is
      // shown.
      13 -> { DialogUtil.showError(it as CommandError); (payload as ButtonGutterModel).markIdle() }
      // The wallet is stored in the onboarding credentials before the fragment is told, so
      // onWalletSelected can read it.
      14 -> { Onboarding.getUserCredentials().setSelectedWallet(it as Wallet); (payload as ExternalSelectWalletFragment).onWalletSelected(true) }
      // also returns null and the block runs only for its effects. Any open toast overlay is
      // dismissed before navigation, and a null overlay is skipped.
      15 -> (null).also { ToastUtil.currentOverlay?.dismiss(); sendNavigationCommand(NavigateToChat(payload as Conversation)) }
      else -> { (payload as LegacyEditComponent).run { inputEditText.setText((it as LegacyEditModel).inputText.get(this)); inputEditText.setCursorToEnd() } }
    }
  }
}
