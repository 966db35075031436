/*
 * Runs one of several fixed UI actions chosen by the integer kind, each casting target to the type
 * that kind expects, so a mismatched pairing throws ClassCastException when runThrows is called.
 * The runner holds nothing but target and kind and is Serializable, so it can be stored and run
 * later. Kinds 0 to 7 each have their own branch, and any other value falls through to the
 * billing-upgrade check.
 */
package app.dispatch5

import app.actions3.DispatchConsumer
import app.actions3.PromptAction
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable
import timber.log.Timber

class DeepLinkActionRunner(
  val target: Any,
  val kind: Int,
) : MNAction, Serializable {
  override fun runThrows() {
    when (kind) {
      0 -> (target as DeepLinkContext).run {
        signalSuccess()
      }

      1 -> (target as ComposerBarComponent).run {
        binding.commitContainer.visible(false)
        commitAnimating = false

        // The pending flag is cleared before updateCommitState is called, so a deferred refresh
        // runs once here and not again on a later run.
        if (commitRefreshPending) {
          commitRefreshPending = false
          updateCommitState()
        }
      }

      2 -> (target as LargeSegmentPromptCard).run {
        launchPromptFragment(SearchSegmentFragment())
      }

      3 -> (target as PaymentFragment).run {
        // priceBreakdown must already be set when this kind runs, or the !! throws
        // NullPointerException before the card form is unlocked.
        priceBreakdown!!.toggleBusy(false)
        paymentSelector.setCardFormReadOnly(false)
      }
      4 -> {
        Timber.d("SSO Authenticated!")
        (target as SSOAuthFragmentModel).performUserAuthorization(
          false,
          { DispatchConsumer(target, 8).accept(AppSessionResult.success()) },
          PromptAction(target, 4)::run
        )
      }

      5 -> (target as MembershipStatusFragmentModel).run {
        loading.markIdle()
        Onboarding.navigator.beginCompletion()
      }
      6 -> (target as ButtonGutterModel).run {
        markIdle()
      }
      7 -> (target as SmallDialog).run {
        dismiss()
      }
      else -> {
        // Only a true result from the MNResult opens the billing upgrade page; true is passed to
        // safeInvoke as its second argument.
        val proceed: Boolean = MNCallback.safeInvoke(target as MNResult<Boolean>, true)

        if (proceed) {
          WebUiNavigator.inNetwork()
            .settingsBillingUpgrade()
            .show()
        }
      }
    }
  }
}
