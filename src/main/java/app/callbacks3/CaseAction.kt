/*
 * Bundles eight unrelated UI actions into one serializable MNAction, where caseIndex picks the
 * branch in runThrows and target is cast to whatever that branch needs. A caller must pair each
 * index with a target of the matching type, or the cast throws ClassCastException when the action
 * runs.
 */
package app.callbacks3


import com.syrino.android.utils.sendNavigationCommand
import android.widget.TextView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.settings.fragments.billing.UpdateAddressFragment
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** Runs one of several UI actions on [target], chosen by [caseIndex]. */
class CaseAction(@JvmField val target: Any, @JvmField val caseIndex: Int) : MNAction, Serializable {
  @Suppress("UNCHECKED_CAST")
  @Throws(Throwable::class)
  override fun runThrows() {
    // Indexes 0 through 7 have their own branches; any other value, including a negative one,
    // falls to the final branch, which treats target as a TextView and caps it at four lines.
    when (caseIndex) {
      // Passes false to the wrapped consumer through MNCallback.safeInvoke instead of calling
      // accept directly.
      0 -> MNCallback.safeInvoke(target as MNConsumer<Any?>, false)
      1 -> {
        val container = target as MainContainerFragment
        val initialFragment = container.getInitialFragment()
        // Shows the container's initial fragment again and passes its skipOnBack flag through
        // unchanged.
        container.showFragment(initialFragment.fragment, initialFragment.skipOnBack)
      }
      2 -> {
        val context = target as DeepLinkContext
        LiveBroadcastDialog.createForCaster(OwnableSpace.get(context.spaceId)).show()
        // Success is signalled only after the space lookup and the dialog's show call return, so
        // an exception from either one skips this call.
        context.signalSuccess()
      }
      3 -> {
        target as LargeLocationPromptCard
        ProfileEditFragment.create(31).show()
      }
      4 -> (target as ArticleComposite).onCardClicked()
      5 -> {
        val composite = target as EventInfoComposite
        // Opens the event's space with the chat tab as the first tab shown.
        sendNavigationCommand(NavigateToSpace(composite.event.spaceTag.id, initialTab = "chat"))
      }
      6 -> ((target as LegacyButtonComponent).model as LegacyButtonModel).markIdle()
      7 -> {
        val fragment = target as SettingsBillingFragment
        // The value returned by showFragmentForResult is stored in pendingRequestId, and the
        // address form is filled from the fragment's current customerData and billingCountries.
        fragment.pendingRequestId = FragmentNavigator.showFragmentForResult(
          UpdateAddressFragment.createForUpdate(
            fragment.customerData.card.id,
            BillingAddress.createFromCustomer(fragment.customerData),
            fragment.billingCountries
          )
        )
      }
      else -> (target as TextView).maxLines = 4
    }
  }
}
