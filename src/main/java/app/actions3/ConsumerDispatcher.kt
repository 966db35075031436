/*
 * Provides a serializable MNConsumer that reacts to a delivered value by casting both `target` and
 * the value to the types expected by its integer `kind`. It then runs that kind's handler.
 * `acceptThrows` holds the handlers: most of them react to a CommandError by resetting UI state.
 * Others start work with further callbacks, such as joining a live broadcast, deleting an account
 * or loading a web page with a token. `accept` hands the object and the value to
 * `ConsumerDispatch`, and the branch logic is applied only through `acceptThrows`.
 */
package app.actions3

import android.content.Intent

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveViewerData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.utils.DialogUtil

import actions2.CardUiSwitchAction
import app.activityresult.PairedConsumerAction
import app.bindings.ViewResultConsumer
import app.dispatch6.ConsumerDispatch

import java.io.Serializable

import timber.log.Timber

/**
 * Handles a consumed value with one of several handlers on [target], chosen by [kind].
 */
class ConsumerDispatcher<T>: MNConsumer<T>, Serializable {
    /**
     * Cast to a kind-specific type on every call. A mismatch throws ClassCastException.
     * Serializing the consumer also serializes this object, so it must be serializable for that to
     * work.
     */
    val target : Any
    /**
     * 0 to 11 select specific handlers; any other value reaches the pull-to-refresh branch.
     */
    val kind: Int

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * `T` is erased at runtime, so each `t as X` cast is checked against the actual object only
     * when the branch runs. A value of the wrong type fails there, not at construction.
     */
    override fun acceptThrows(t: T) {
        when (kind) {
            // If `intentConsumer` is null, the safe call skips delivery and the Intent is dropped.
            0 -> {
                (target as SpaceAboutNavigationBuilder).intentConsumer?.accept(t as Intent)
            }

            1 -> { 
                (target as SmallNotificationPromptCard).let {
                    // Shows the error dialog first, then clears the card's transition state.
                    DialogUtil.showError(t as CommandError)
                    it.clearTransitionState()
                }
            }

            2 -> { 
                (target as FloatingActionButtonModel).let { model ->
                    (t as CommandError).let {
                        // Hides the button and then marks the model dirty so the change is picked
                        // up. The error's contents are not examined.
                        model.gone()
                        model.markDirty()
                    }
                }
            }

            3 -> { 
                (target as ButtonGutterModel).let { model ->
                    (t as CommandError).let {
                        model.markIdle()
                    }
                }
            }

            // Picks the join path from the runtime subtype of the JsonData. A LiveViewerData value
            // gives the viewer path, a ChimeMeetingData value gives the meeting path, and anything
            // else is reported as a generic failure.
            4 -> { 
                (target as LiveBroadcastFragment).let { fragment ->
                    (t as JsonData).let { data ->
                        when (data) {
                            is LiveViewerData -> {
                                // Set before registering the space observer and joining, so the
                                // flag is already true when either can call back into the
                                // fragment.
                                fragment.joinedAsViewer = true
                                fragment.liveBroadcast().liveSpace.addOnPropertyChangedCallback(fragment.spaceObserver)
                                // The success callback runs CardUiSwitchAction with kind 2 on the
                                // fragment and the same viewer data. The failure callback is a
                                // BroadcastConsumer with kind 0.
                                fragment.liveBroadcast().joinAsViewer(fragment, MNConsumer { CardUiSwitchAction(fragment, data, 2).run() }, app.callbacks4.BroadcastConsumer(fragment, 0))
                            }

                            is ChimeMeetingData -> {
                                // If there is no session, or it has no audioVideo, the safe calls
                                // skip stopping local video, and `onChimeMeetingReady` is still
                                // called with the meeting data and `true`.
                                fragment.meetingSession?.audioVideo?.stopLocalVideo()
                                fragment.onChimeMeetingReady(data, true)
                            }

                            else -> {
                                // Any other JsonData subtype is treated as a failure and goes to
                                // `joinCallback` as a generic CommandError.
                                fragment.joinCallback.accept(CommandError.genericError())
                            }
                        }
                    }
                }
            }

            // The delivered value is the button that started the action. It is marked busy before
            // the request, and the handler and the button are passed to both result callbacks.
            5 -> { 
                (target as SubscriptionHandler).let { handler ->
                    (t as ButtonModel).let { model ->
                        model.markBusy(true)
                        // Deletes the account for the current network's id. Success goes to
                        // PairedConsumerAction kind 1 with handler and button. Failure goes to
                        // ViewResultConsumer kind 7 on the button, cast unchecked to
                        // MNConsumer<CommandError>.
                        NetworkPresenter.deleteAccount(handler, Network.current().id, PairedConsumerAction(handler, model, 1), (ViewResultConsumer(model, 7) as MNConsumer<CommandError>))
                    }
                }
            }

            6 -> { 
                (target as SSOAuthFragmentModel).let { model ->
                    (t as CommandError).let { error ->
                        model.ssoSignUpButtonViewModel.markIdle()
                        // Logs the error's string form as a warning before the dialog shows it to
                        // the user.
                        Timber.w("SSO Sign In Failed: $error")
                        DialogUtil.showError(error)
                    }
                }
            }

            7 -> { 
                (target as MembershipStatusFragmentModel).let { model ->
                    (t as Boolean).let {
                        model.actionButtonModel.markIdle()
                    }
                }
            }

            8 -> { 
                (target as PriceBreakdownComposite).let { composite ->
                    (t as ButtonModel).let {
                        composite.onButtonClickListener?.accept(composite)
                    }
                }
            }

            9 -> { 
                (target as WebFragment).let { fragment ->
                    (t as String).let { token ->
                        fragment.loadPageWithHeaders(UrlUtil.fillPlaceholderMuat(fragment.payload.targetUrl, token))
                    }
                }
            }

            10 -> { 
                (target as ComponentAdapter<*>).let { adapter ->
                    (t as CommandError).let { error ->
                        MNCallback.safeInvoke(adapter.postFetchErrorHandler, error)
                        // Cleared after the error handler has run, so a later fetch is not blocked
                        // by a stale fetching flag.
                        adapter.isFetchingNext = false
                    }
                }
            }

            // Here the delivered value is itself a consumer, which is given the model's current
            // animation.
            11 -> { 
                (target as BaseComponentModel<*>).let { model ->
                    (t as MNConsumer<Any?>).let { handler ->
                        handler.accept(model.animation)
                    }
                }
            }

            else -> {
                (target as LegacyBaseTabbedChildListFragment<*>).let { fragment ->
                    Timber.d("Refreshing List (Pull To Refresh)")
                    // The delivered value is ignored; the list is refreshed with `true`.
                    fragment.refreshList(true)
                }
            }
        }
    }

    /**
     * Every branch makes the same call with `this` and the value, so the kind has no effect at
     * this level.
     */
    override fun accept(t: T) {
        when (kind) {
            0 -> ConsumerDispatch.accept(this, t)
            1 -> ConsumerDispatch.accept(this, t)
            2 -> ConsumerDispatch.accept(this, t)
            3 -> ConsumerDispatch.accept(this, t)
            4 -> ConsumerDispatch.accept(this, t)
            5 -> ConsumerDispatch.accept(this, t)
            6 -> ConsumerDispatch.accept(this, t)
            7 -> ConsumerDispatch.accept(this, t)
            8 -> ConsumerDispatch.accept(this, t)
            9 -> ConsumerDispatch.accept(this, t)
            10 -> ConsumerDispatch.accept(this, t)
            11 ->  ConsumerDispatch.accept(this, t)
            else ->  ConsumerDispatch.accept(this, t)
        }
    }
}
