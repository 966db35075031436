/*
 * Runs one of several UI and navigation steps on a held target object, picked by the integer mode
 * given at construction. run passes the action to ActionDispatcher, while runThrows holds the
 * per-mode bodies. Each body casts target to the type its mode expects, so a mode paired with a
 * target of another type fails with a ClassCastException. Mode 0 just invokes a Kotlin function,
 * mode 1 dispatches a deep link, and the rest adjust or leave fragments and components.
 */
package app.callbacks3



import us.zoom.videomeetings.R
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks4.FragmentConsumer
import app.callbacks4.SpeakerStatusConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable
import kotlin.jvm.functions.Function0

/**
 * Action whose body is selected by [mode]; [target] is the object the chosen body works on.
 */
class DeferredActionRunner(@JvmField val target: Any,
                           @JvmField val mode: Int) : MNAction, Serializable {
    override fun run() {
        ActionDispatcher.dispatch(this)
    }

    @Throws(IllegalAccessException::class)
    override fun runThrows() {
        when (mode) {
            0 -> {
                (target as Function0<*>).invoke()
            }
            1 -> DeepLinkManager.dispatchLink((target as DeepLinkContext))
            2 -> (target as SolmeBexConversationDetailFragment).refreshComposerTouch()
            3 -> ((target as ProgressButtonComponent).model as ProgressButtonModel).markIdle()
            4 -> {
                val fragment = target as PostFragment
                fragment.applyContrastStyle()
                fragment.clearContainerBackgroundImage()
                fragment.withContainerBackgroundColorRes(R.color.white)
            }
            5 -> {
                val fragment = target as LiveBroadcastFragment
                // The dark loading dialog is shown only for multi-speaker broadcasts; the speaker
                // view, if there is one, is marked busy in either case.
                if (fragment.liveBroadcast().isMultispeaker) {
                    LoadingDialog.showDark()
                }
                fragment.speakerView?.markBusy()
                // On success the meeting data goes to FragmentConsumer kind 1, and on failure the
                // error goes to SpeakerStatusConsumer kind 1; both are bound to this fragment.
                LiveSpace.createAndJoin(fragment, fragment.liveBroadcast(),
                        (FragmentConsumer(fragment, 1) as MNConsumer<ChimeMeetingData>), (SpeakerStatusConsumer(fragment, 1) as MNConsumer<CommandError>))
            }
            6 -> (target as OnboardingFooterModel).markNextButtonIdle()
            7 -> {
                val fragment = target as ExternalPlanAboutFragment
                // Opens a members list titled with the hosts string, scoped to the fragment's
                // space id and filtered by the hosts_moderators query option.
                FragmentNavigator.showFragment(GeneralMembersListFragment.forBundleMembersFiltered(
                        ContextResolver.getString(fragment, com.syrino.android.R.string.hosts),
                        fragment.space.id,
                        MemberQueryOptions.create("hosts_moderators")))
            }
            8 -> {
                val fragment = target as WebFragment
                // The exiting flag is set before the back press is handled, so the fragment
                // already sees it while it is being left.
                fragment.exiting = true
                FragmentNavigator.handleBackPressed()
            }
            else -> {
                (target as PostCard)
                // Any mode outside 0 to 8 ends here, so an unknown mode with a target of another
                // type throws a ClassCastException rather than being ignored.
                WebUiNavigator.inNetwork().editEventInstance(target as EventCard).show()
            }
        }
    }
}
