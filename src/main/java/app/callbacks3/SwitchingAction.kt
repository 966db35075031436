/*
 * Runs one of seven actions against a single captured object, and each selector expects a
 * different type for it, so a mismatched type fails at the cast with ClassCastException. The
 * actions are reporting false to a consumer, logging, launching a fragment and marking a button
 * idle. The rest poll a microphone's level, refresh a collapsible container's header, padding and
 * visibility, and blacklist a person behind a loading dialog.
 */
package app.callbacks3


import com.syrino.android.R
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.visible
import timber.log.Timber
import android.widget.LinearLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch5.MultiAction
import app.events.EventConsumer
import java.io.Serializable

/**
 * Serializable action that runs one of several callbacks on the captured object,
 * chosen by [selector].
 */
class SwitchingAction(
    @JvmField val captured: Any, @JvmField val selector: Int
) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        when (selector) {
            // Selector 0 has no result to pass, so it always reports false to the captured
            // consumer.
            0 -> MNCallback.safeInvoke(captured as MNConsumer<Boolean>, false)
            1 -> {
                val link = captured as DeepLinkContext
                Timber.d("Notification %s got marked as read", link.notificationIdParam)
            }
            2 -> (captured as SmallSegmentPromptCard).launchPromptFragment(SearchSegmentFragment())
            3 -> {
                val meter = captured as MicrophoneMeter
                // Polling continues only while the meter runs; once isRunning is false no further
                // action is scheduled, which ends the loop.
                if (meter.isRunning) {
                    val recorder = meter.recorder
                    if (recorder != null) {
                        val amplitude = recorder.maxAmplitude.toDouble()
                        // log10 of zero is negative infinity, so zero readings are skipped.
                        // Otherwise the amplitude becomes decibels relative to 1: an amplitude of
                        // 1000 gives log10(1000) * 20 = 60.
                        if (amplitude > 0.0) {
                            meter.levelConsumer.accept(Math.log10(amplitude) * 20)
                        }
                    }
                    // Poll the recorder again after a short delay
                    AppUtil.runAfterDelay(200L, SwitchingAction(meter, 3))
                }
            }
            4 -> (captured as ButtonModel).markIdle()
            5 -> {
                val component = captured as CollapsibleContainerComponent<*, *>
                component.reRenderHeader()
                if ((component.model as CollapsibleContainerModel).pendingExpandCollapseAnimation) {
                    (component.model as CollapsibleContainerModel).signalExpansionEvent()
                }
                // beginDelayedTransition has to come before the padding and visibility changes so
                // that the fade animates them.
                TransitionManager.beginDelayedTransition(component.b.expandedContainer, Fade())
                // Expanded gives 16dp of top and bottom padding, and collapsed gives none.
                val padding = if ((component.model as CollapsibleContainerModel).isExpanded) {
                    R.dimen.pixel_16dp
                } else {
                    R.dimen.pixel_0dp
                }
                component.rootView.alterPaddingRes(top = padding, bottom = padding)
                val expandedContainer: LinearLayout = component.b.expandedContainer
                expandedContainer.visible((component.model as CollapsibleContainerModel).isExpanded)
            }
            else -> {
                val person = captured as Person
                // The dark loading dialog is shown first, then the blacklist request goes out for
                // the person's id with a MultiAction built from the person.
                LoadingDialog.showDark()
                NetworkPresenter.blacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    person.id,
                    MultiAction(person, 8),
                    EventConsumer.INSTANCE
                )
            }
        }
    }
}
