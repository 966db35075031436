/*
 * Runs one of several fixed UI callbacks from a single serializable consumer. The stored integer
 * id picks the branch, and each branch casts the stored target, and usually the accepted value, to
 * the concrete type that branch expects. A target or value of the wrong type therefore throws
 * ClassCastException at call time instead of being ignored. Branch 11 starts a network update and
 * hands its result to further consumers built with their own ids, so one dispatch can lead to
 * later ones.
 */
package app.ui.callbacks5


import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.body.CustomerBodyData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.features.detail.components.MemberAttributionCardComponent
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.payments.components.CreditCardComposite
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.settings.fragments.billing.UpdateAddressFragment
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.screens.SignedOutFragment
import com.syrino.android.ui.utils.DialogUtil

import app.callbacks3.DispatchAction2
import app.callbacks3.MultiplexedConsumer

import consumers.IndexedConsumer

import actions.ProfilePhotoAction

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer that runs one of several callbacks, chosen by [id], against [target].
 */
public class CallbackDispatcher(
    public val target: Any,
    public val id: Int
) : MNConsumer<Any?>,
    Serializable {
    /**
     * What t holds depends on id: a CommandError for 3 and 5, a ButtonModel for 7, a String for 8
     * and the fallback, a PlanData for 9, an Int for 10, a ButtonGutterModel for 11 and a
     * Throwable for 12.
     */
    override public fun acceptThrows(t: Any?) {
        when (id) {
            0 -> {
                val fragment = target as DebugConsoleFragment
                // Focus is requested before scrolling to the end.
                fragment.console.requestFocus()
                fragment.console.scrollToEnd()
            }

            1 -> (target as MemberAttributionCardComponent).refreshFollowState()
            2 -> {
                val eventsList = target as EventsList
                eventsList.refreshList()
                // The pending flag is cleared only after refreshList returns, so it stays set if
                // that call throws.
                eventsList.refreshPending = false
            }

            3 -> {
                val card = target as LargeLocationPromptCard
                // The error dialog is shown first, then the card's transition state is reset.
                DialogUtil.showError(t as CommandError)
                card.clearTransitionState()
            }

            // onDismiss is nullable, so with no handler set this branch does nothing.
            4 -> (target as PermissionsRequestComposite).model.onDismiss?.run()
            5 -> {
                val dialog = target as ReadyToGoDialog
                // The error is wrapped in a DispatchAction2 with id 2 and handed to the dialog's
                // dismiss call.
                dialog.dismiss(DispatchAction2(dialog, t as CommandError, 2))
            }

            // headerButtonAction() supplies a runnable that is run at once.
            6 -> (target as LiveBroadcastFragment).headerButtonAction().run()
            7 -> {
                val model = target as ProfilePhotoFragmentModel
                // The button model passed in as t is wrapped with the fragment model into the
                // action that the debouncer runs.
                MNDebouncer().debouncedAction(ProfilePhotoAction(model, t as ButtonModel)).run()
            }

            8 -> (target as CreditCardComposite).model.withCardCvc(t as String)
            9 -> (target as BaseAboutPlanFragment<*>).selectedPlan = t as PlanData
            10 -> {
                val fragment = target as PersonalLinksEditFragment
                // 6 is the IME "done" action
                if (t as Int == 6) {
                    fragment.submit()
                }
            }

            11 -> {
                val fragment = target as UpdateAddressFragment
                val model = t as ButtonGutterModel
                // When validation fails, nothing is sent and the button is never marked busy.
                if (fragment.addressComponent.performValidation()) {
                    // The button is marked busy before the request starts.
                    model.markBusy()
                    val billingAddress = fragment.addressComponent.model.billingAddress
                    // On success the CustomerData goes to a MultiplexedConsumer with id 12, and
                    // errors go to an IndexedConsumer with id 15. Both are unchecked casts to the
                    // typed consumer interface.
                    NetworkPresenter.updateCustomerData(
                        fragment,
                        CustomerBodyData.create(billingAddress),
                        (MultiplexedConsumer(model, fragment, 12) as MNConsumer<CustomerData?>),
                        (IndexedConsumer(model, 15) as MNConsumer<CommandError?>)
                    )
                }
            }

            12 -> {
                val hooks = target as WebJSHooks
                val error = t as Throwable
                Timber.w(error)
                // A null message is passed on as an empty string.
                hooks.jsFunctions.getContactsError(error.message ?: "")
            }

            13 -> {
                val model = target as DynamicTitleHeaderModel
                // The comparison with true treats a missing fragment as false, which leads to the
                // back-press path.
                if (model.hasFragment && model.fragment?.hasDrawerButton() == true) {
                    MBApplication.getMainActivity().openDrawer(true)
                } else {
                    FragmentNavigator.handleBackPressed()
                }
            }

            14 -> (target as SignedOutFragment).mHost.dismissHost()
            else -> {
                // This fallback takes every id outside 0 to 14, negative ones included.
                val space = target as SolmeBex
                PostFragment.create(DraftPoll.createForSpace(space, t as String)).show()
            }
        }
    }
}
