/*
 * A serializable action that holds three untyped payload slots plus a kind number. When it runs,
 * it casts the slots back to the types that kind expects and does one of three things: invites
 * live attendees, opens a filtered member list, or handles a bundle cancellation. run does not do
 * the work itself; it passes this object to ActionDispatcher.dispatch, while runThrows holds the
 * branching on kind. Callers must fill the slots in the order the matching branch casts them, or
 * the cast fails with ClassCastException.
 */
package app.consumers2


import com.syrino.android.app.callbacks.MNConsumer
import app.dispatch6.ActionDispatcher
import app.handlers.DialogConsumer
import app.settings.actions.SettingsActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import java.io.Serializable

class DispatchAction : MNAction, Serializable {
  // Selects which action body runThrows executes
  val kind: Int
  /**
   * The three slots are typed Any? so one class can carry payloads for every kind, and their
   * meaning depends entirely on kind.
   */
  val first: Any?
  val second: Any?
  val third: Any?

  constructor(bundle: PurchasedBundleData, cancelFragment: SettingsCancelFragment, onProcessingComplete: MNAction) {
    // Kind 2 has no case of its own, so it reaches the else branch of runThrows. That branch reads
    // second as the completion action and third as the fragment, which matches these assignments.
    kind = 2
    first = bundle
    second = onProcessingComplete
    third = cancelFragment
  }

  constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
  }

  override fun run() = ActionDispatcher.dispatch(this)

  override fun runThrows() {
    when (kind) {
      0 -> {
        val attendees = first as List<LiveAttendeeAvatar>
        val onSuccess = second as MNAction
        val space  = third as LiveSpaceImpl
        // Each attendee is added with the INVITEE role; an empty list adds nobody, but onSuccess
        // still runs once afterwards.
        attendees.forEach {
          space.participantPresence.addWithRole(it, LiveBroadcastRole.INVITEE)
        }
        onSuccess.run()
      }
      1 -> {
        val title = first as String
        val owner = second as AboutSolmeBexFragment
        val opts  = third as MemberQueryOptions
        FragmentNavigator.showFragment(GeneralMembersListFragment.forSpaceMembersFiltered(
            title,
            owner.space.id,
            opts))
      }
      else -> {
        val bundle = first as PurchasedBundleData
        val cancelFragment = third as SettingsCancelFragment
        val onProcessingComplete = second as MNAction
        // Only an external bundle that is trialing or past due takes the sign-out path, and
        // onProcessingComplete is not passed along there. Any other bundle goes to
        // PaymentController wrapped in a SettingsActionRunner together with that completion
        // action.
        if (bundle.isExternalBundle && bundle.isTrialingSubscriptionOrPastDue) {
          App.signOut(cancelFragment, (DialogConsumer.SHOW_CANCELED_TOAST as MNConsumer<Boolean>))
        }
        else {
          PaymentController.onBundleBuyOrCancel(SettingsActionRunner(bundle, cancelFragment, onProcessingComplete, 0))
        }
      }
    }
  }
}
