/*
 * Wraps a target object and an integer kind as a serializable MNConsumer, so one class can stand
 * for many single-argument callbacks. accept passes the wrapper and its argument unchanged to
 * ConsumerDispatch.dispatch. acceptThrows holds the per-kind logic: it casts target, and the
 * argument o where a branch uses it, to the types that branch expects. Several branches build
 * further wrappers around the same target, such as the location prompt flow in kind 3 and the
 * bundle fetch in kind 7. A wrong runtime type makes the cast throw ClassCastException, and
 * casting a null argument to a non-null type also throws.
 */
package app.dispatch5



import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.ListData
import consumers.IndexedConsumer
import app.ui.callbacks5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PlanSelectionFragment
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PrivateNetworkSignUpFragmentModel
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import app.dispatch6.ViewUpdateAction
import app.handlers.DispatchAction2
import java.io.Serializable
import app.callbacks3.ConfigSpaceListConsumer
import app.callbacks3.DispatchAction
import app.callbacks3.SwitchingConsumer2
import app.callbacks.DispatchingAction

class ConsumerWrapper(target: Any, kind: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Branch selector for acceptThrows. Values 0 to 12 have dedicated branches, and any other
     * value, including a negative one, opens an invoice link.
     */
    @JvmField
    val kind: Int
    /**
     * Object the branch acts on. The branch chosen by kind decides which type it must have.
     */
    @JvmField
    val target: Any

    /**
     * Every kind is forwarded the same way, so the argument reaches ConsumerDispatch.dispatch
     * together with this wrapper whatever kind holds.
     */
    override fun accept(o: Any?) {
        when (kind) {
            0 -> ConsumerDispatch.dispatch(this, o)
            1 -> ConsumerDispatch.dispatch(this, o)
            2 -> ConsumerDispatch.dispatch(this, o)
            3 -> ConsumerDispatch.dispatch(this, o)
            4 -> ConsumerDispatch.dispatch(this, o)
            5 -> ConsumerDispatch.dispatch(this, o)
            6 -> ConsumerDispatch.dispatch(this, o)
            7 -> ConsumerDispatch.dispatch(this, o)
            8 -> ConsumerDispatch.dispatch(this, o)
            9 -> ConsumerDispatch.dispatch(this, o)
            10 -> ConsumerDispatch.dispatch(this, o)
            11 -> ConsumerDispatch.dispatch(this, o)
            12 -> ConsumerDispatch.dispatch(this, o)
            else -> ConsumerDispatch.dispatch(this, o)
        }
    }

    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> run {
                // Expects a CommandError. Its message is logged before the error is reported to
                // the deep link context.
                val error = o as CommandError
                Timber.e("Could not fetch space: %s", error.message)
                (target as DeepLinkContext).signalError(error)
            }
            1 -> run {
                // The cast smart-casts target for the next lines, which is why they need no cast.
                // A running refresh indicator is stopped before the adapter is refreshed, and o is
                // ignored.
                if ((target as GifPickerPopup).recyclerComponent.isRecyclerRefreshing) {
                    target.recyclerComponent.toggleRecyclerRefreshing(false)
                }
                target.gifAdapter.notifyDataSetChanged()
            }
            // Only resets the popup's spaceFetchStarted flag; the argument is ignored.
            2 -> run {
                (target as EventMessageAllPopup).spaceFetchStarted = false
            }
            3 -> {
                val card = target as LargeLocationPromptCard
                // The argument must be an MNAction. DispatchingAction wraps it together with the
                // card, and every path that commits or completes uses this wrapper.
                val mnAction = o as MNAction
                val wrapper = DispatchingAction(card, mnAction, 3)
                // A completed prompt finishes at once without touching the user.
                if (card.prompt.isCompleted) {
                    wrapper.run()
                } else if (!User.current().hasGuessedLocation && !User.current()
                        .hasRealLocation()
                ) {
                    // A user with neither a guessed nor a real location has changes committed
                    // straight away. The wrapper is passed inside DispatchAction kind 2 and the
                    // card inside CallbackDispatcher kind 3.
                    User.current().commitChanges(
                        FragmentNavigator.getSubscriptionHandler(),
                        DispatchAction(wrapper, 2), CallbackDispatcher(
                            card, 3
                        )
                    )
                } else if (DevicePermissionHandler.hasPermission(
                        DevicePermissionHandler.Permission.LOCATION
                    ) && LocationTracker.isEnabled
                ) {
                    // Reached only when location permission is granted and the tracker is enabled.
                    // Both coordinates are read with the same true flag, and either one may come
                    // back null.
                    val lat = LocationTracker.getLocationLatitude(true)
                    val lng = LocationTracker.getLocationLongitude(true)

                    if (lat != null && lng != null) {
                        val user = User.current()
                        user.latitude = lat
                        user.longitude = lng
                        // Real coordinates replace any guess, so the guessed flag is cleared
                        // before the commit.
                        user.hasGuessedLocation = false

                        user.commitChanges(
                            FragmentNavigator.getSubscriptionHandler(),
                            ViewUpdateAction(wrapper, 5), IndexedConsumer(card, 6)
                        )
                    } else {
                        // Without both coordinates the user sees a GPS error, and the card leaves
                        // its transition state.
                        DialogUtil.showError(R.string.error_gps_unavailable)
                        card.clearTransitionState()
                    }
                } else {
                    // Missing permission or a disabled tracker ends the attempt without any error
                    // dialog.
                    card.clearTransitionState()
                }
            }
            4 -> (target as EventComposite).refreshTitle()
            5 -> {
                val model = target as AvatarBarModel
                // Marks the avatar bar dirty, then idle; o is ignored.
                model.markDirty()
                model.markIdle()
            }
            6 -> {
                // true unmutes and false mutes local audio. If there is no meeting session or no
                // audio-video object, nothing happens.
                val unmute = o as Boolean
                val av = (target as LiveBroadcastFragment).meetingSession?.audioVideo
                if (av != null) {
                    if (unmute) {
                        av.realtimeLocalUnmute()
                    } else {
                        av.realtimeLocalMute()
                    }
                }
            }
            7 -> {
                // The argument is the result consumer. The list consumer (kind 2) and the error
                // consumer (kind 4) both wrap this same consumer. The query adds external bundles
                // for the id of Network.intermediate(true).
                val rx = o as MNConsumer<*>
                val fragment = target as PlanSelectionFragment
                NetworkPresenter.getBundles(
                    fragment,
                    BundleQueryOptions().withExternalBundles(
                        Network.intermediate(true).id
                    ),
                    (ConfigSpaceListConsumer((rx as MNConsumer<Any>?), 2) as MNConsumer<ListData<BundleThinData>>), (SwitchingConsumer2((rx as MNConsumer<Any?>), 4) as MNConsumer<CommandError>)
                )
            }
            // Starts the sign-in bypass with OnboardingScreen.NONE as the screen argument and
            // COMPLETION as the final strategy; o is ignored.
            8 -> {
                (target as SignInFragmentModel).beginBypassStrategy(
                    OnboardingStrategy.FACEBOOK_AUTH,
                    OnboardingScreen.NONE,
                    OnboardingStrategy.COMPLETION
                )
            }
            // Same strategy on the private-network signup model, with a DispatchAction2 of kind 8
            // around the target as its callback.
            9 -> {
                (target as PrivateNetworkSignUpFragmentModel)
                    .beginBypassStrategyWithCallback(
                        OnboardingStrategy.FACEBOOK_AUTH,
                        DispatchAction2(target, 8)
                    )
            }
            10 -> run {
                val error = o as CommandError
                val model = target as ButtonModel
                // Returns the button to idle before showing the error dialog.
                model.markIdle()
                DialogUtil.showError(error)
            }
            11 -> run {
                val hidePreviewBar = o as Boolean
                val fragment = target as PersonalLinksEditFragment
                // Link items are reset only when the flag is false; true leaves them as they are.
                if (!hidePreviewBar) {
                    fragment.resetLinkItems()
                }
            }
            // Runs the action carried by the titled item and ignores o.
            12 -> (target as ActionWithTitle)
                .action
                .run()
            else -> run {
                val invoiceData = target as InvoiceData
                // Fallback for every kind without its own branch: the target must be InvoiceData,
                // and its link opens in the browser.
                Timber.d("Opening Invoice...")
                AppUtil.launchBrowser(invoiceData.link)
            }
        }
    }

    init {
        // Both fields are vals without initializers, so they must be assigned here from the
        // constructor parameters.
        this.target = target
        this.kind = kind
    }
}
