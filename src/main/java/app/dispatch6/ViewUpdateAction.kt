/*
 * Holds seventeen view and screen updates behind one serializable action, keyed by caseIndex and
 * applied to target. runThrows casts target to the type the chosen branch needs, so a caseIndex
 * paired with a target of another type throws ClassCastException. run instead passes the action to
 * ActionDispatcher.dispatch. Some branches build further actions, such as a DispatchActionWithArg
 * for a feed refresh, and case 5 simply runs another MNAction, so actions can chain.
 */
package app.dispatch6

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiResponder
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.detail.components.PostPreviewCardComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.components.CourseProgressCardComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PrivateNetworkSignUpFragmentModel
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.views.LabelSwitchView

import java.io.Serializable

import timber.log.Timber

/**
 * Serializable action that runs one of several view and screen updates, chosen by
 * [caseIndex], against [target].
 */
class ViewUpdateAction(
    val target: Any,
    val caseIndex: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (caseIndex) {
            0 -> {
                val h = target as MNDebouncer
                h.scheduleUnlock()
            }
            1 -> {
                val c = target as DeepLinkContext
                c.signalSuccess()
            }
            2 -> {
                val c = target as BaseConversationDetailFragment

                // Rebuilds the sequencer before notifying the adapter, so the redraw reads the
                // rebuilt data.
                c.sequencer.rebuild()
                c.adapter.notifyDataSetChanged()
            }
            3 -> {
                val h = target as PostPreviewCardComponent
                // Skipped when either text view is null. Example: a title of 1 line leaves 3
                // content lines, 2 lines leave 2, 3 lines leave 1, and 4 lines leave 0.
                if (h.mTitleText != null && h.mContentText != null) {
                    // Content gets the lines the title leaves free out of three, plus one
                    h.mContentText.setMaxLines(3 - h.mTitleText.lineCount + 1)
                }
            }
            4 -> {
                val h = target as FaceExplorerComponent.HorizontalFaceListAdapter
                h.dismissLoadingAndRefresh()
            }
            5 -> {
                val a = target as MNAction

                // Calls the wrapped action's run, not its runThrows.
                a.run()
            }
            6 -> {
                val h = target as CourseProgressCardComponent
                h.updateExpanderState(false)
            }
            7 -> {
                // Asks the feed model for a hard refresh and passes a DispatchActionWithArg on
                // this same composite with case 5 as the argument.
                val h = target as FeedComposite

                (h.model as FeedModel).signalHardRefresh(DispatchActionWithArg(h, 5))
            }
            8 -> {
                val h = target as ReadyToGoDialog

                h.onDismiss.run()
            }
            9 -> {
                val h = target as LiveBroadcastFragment

                h.demoteSpeaker()
            }
            10 -> {
                // The proxy's fragment must be a VideoDialog, and the exit request goes to that
                // dialog.
                val h = target as ExoPlayerProxy

                (h.mFragment as VideoDialog).onRequestExit()
            }
            11 -> {
                val h = target as PrivateNetworkSignUpFragmentModel

                // This local target shadows the class property within the branch. Members go
                // straight to COMPLETION, and everyone else goes to QUESTIONS.
                val target = if (User.current().isMember()) {
                    OnboardingStrategy.COMPLETION
                } else {
                    OnboardingStrategy.QUESTIONS
                }

                h.beginStrategy(target)
                // History is cleared only after the new strategy has begun.
                h.strategy.clearNavigationHistory()
            }
            12 -> {
                val h = target as SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder

                (h.component.model as NavigationButtonModel).markIdle()
            }
            13 -> {
                val h = target as WebJSHooks

                h.jsFunctions.alertComplete()
            }
            14 -> {
                val h = target as SolmeBex

                // Creates a draft for the space, sets it up as a question, then shows a post
                // screen for it.
                val draft = DraftMiveRo.createForSpace(h)
                draft.setupQuestion()
                PostFragment.create(draft).show()
            }
            15 -> {
                // The card must also be an EventCard, or the second cast fails.
                val h = target as PostCard

                Timber.d("[EVENT] Settings (ALL INSTANCES) Selected")
                WebUiNavigator.inNetwork().eventSettings((h as EventCard).event).show()
            }
            else -> {
                // Reached for 16 and above and for negative indices.
                val h = target as LabelSwitchView

                // Example: when isToggled is false, newToggleState is true and is first offered to
                // preToggleListener. If the listener returns false, nothing changes, no listener
                // fires and no click runs. With no pre-toggle listener, the toggle always goes
                // ahead.
                val newToggleState = !h.isToggled
                val onPreToggleListener: MNBiResponder<Boolean, Boolean, LabelSwitchView>? = h.preToggleListener
                if (onPreToggleListener == null ||
                    onPreToggleListener.accept(newToggleState, h)
                ) {
                    // After the flip, toggledListener receives the new state, and only then does
                    // callOnClick run the view's click handling.
                    h.setToggle(!h.isToggled)
                    MNCallback.safeInvoke(h.toggledListener, h.isToggled, h)
                    h.callOnClick()
                }
            }
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
