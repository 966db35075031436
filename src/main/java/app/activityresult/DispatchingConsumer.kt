/*
 * Single-argument callback whose index selects one of twelve handlers, each casting the shared
 * target to the fragment, model or key that branch expects and the argument to its payload type.
 * Index and target travel together, so a target of the wrong type fails only when the callback
 * fires. Most branches delegate to a private helper that does the cast plus the UI, navigation or
 * session work.
 */
package app.activityresult

import app.dispatch6.ActionHandler as DispatchingCallback
import app.networkswitch.NetworkSwitchCallbacks
import app.sessioncallbacks.SessionCallbacks
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PrivateNetworkSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.searchnetwork.SearchNetworkResultComponent
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber
import java.io.Serializable

class DispatchingConsumer(val target: Any, val index: Int) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(shim: Any?) {
        // Any index above 10 or below 0 expects a WebJSFunctions target and a String argument.
        when(index) {
            0    -> (target as AvatarBarModel).markIdle()
            // Here target is a result key: the Boolean argument, possibly null, is posted under
            // it, and the current fragment, if any, is asked to refresh its view.
            1    -> {
                MBFragment.postResult(target as String, shim as Boolean?)
                FragmentNavigator.getCurrentFragment()?.updateViewWhenReady()
            }
            2    -> openHeaderVideo()
            3    -> (target as SavedPostsFragment).feedComponent.scrollToTop()
            4    -> setShareLinkAfterProcessing(shim as ReferralLinkData)
            5    -> toggleVideo(shim as Boolean)
            6    -> showInviteDialog()
            7    -> (target as SignInFragmentModel).beginBypassStrategy(
                OnboardingStrategy.GOOGLE_AUTH,
                OnboardingScreen.NONE,
                OnboardingStrategy.COMPLETION
            )
            // The Google auth strategy starts with an ActionHandler built from the same model and
            // index 5 as its callback.
            8    -> {
                val model = target as PrivateNetworkSignUpFragmentModel
                model.beginBypassStrategyWithCallback(OnboardingStrategy.GOOGLE_AUTH, DispatchingCallback(model, 5))
            }
            9    -> selectNetwork(shim as Network)
            10   -> selectPlan(shim as LegacyButtonModel)
            else -> handleCallback(shim as String)
        }
    }

    private fun selectPlan(model: LegacyButtonModel) {
        val fragment = target as BaseAboutPlanFragment<*>
        // The tapped button is passed together with the fragment's own rightPlan.
        fragment.onBuyButtonClicked(model, fragment.rightPlan)
    }

    private fun openHeaderVideo() {
        val fragment = target as LockedContentFragment
        val src = fragment.space.headerVideo.url

        // The video source is built from the whole header video of the fragment's space, not just
        // its URL.
        VideoManager.launch(fragment, VideoSource.createFromHeader(fragment.space.headerVideo))
    }

    private fun showInviteDialog() {
        val fragment = target as SpaceMembersFragment
        InviteFragment.createForSpace(fragment.owningSpace.id).show()
    }

    private fun selectNetwork(network: Network) {
        val component = target as SearchNetworkResultComponent
        // Three cases: the current network relaunches the app core, a network whose id AppConfig
        // reports as saved is switched to with the ON_SWITCH callback, and any other shows a dark
        // loading dialog and is recorded as the intermediate network for onboarding.
        when {
            network.isCurrent -> {
                Timber.d("Switching back to Current Network...")
                App.launchAppCore(false)
            }

            AppConfig.hasSavedNetwork(network.id) -> {
                App.switchToNetwork(component, network.id, NetworkSwitchCallbacks.ON_SWITCH)
            }

            else -> {
                Timber.d("Starting Onboarding for %s", network.name)

                LoadingDialog.showDark()
                AppSession.setIntermediateNetwork(component, network.id, SessionCallbacks.ON_INTERMEDIATE_NETWORK)
            }
        }
    }

    private fun toggleVideo(start: Boolean) {
        val fragment = target as LiveBroadcastFragment

        // Starting turns the camera on before handing it to local video, then shows the speaker
        // view; stopping runs the steps in reverse, hiding the view and detaching local video
        // before the camera stops. A null meeting session or speaker view skips only those calls.
        if (start) {
            fragment.cameraCaptureSource.start()
            fragment.meetingSession?.audioVideo?.startLocalVideo(fragment.cameraCaptureSource)
            fragment.speakerView?.visible()
        } else {
            fragment.speakerView?.gone()
            fragment.meetingSession?.audioVideo?.stopLocalVideo()
            fragment.cameraCaptureSource.stop()
        }
    }

    private fun setShareLinkAfterProcessing(linkData: ReferralLinkData) {
        val fragment = target as AmbassadorFragment
        val link = linkData.referralLink
        // The link is stored on the fragment and written into the code field, so both hold the
        // same value.
        fragment.referralLink = link
        fragment.mAmbassadorCodeLink.setText(link)
    }

    private fun handleCallback(result: String) {
        val jsFunctions = target as WebJSFunctions
        // toBoolean is true only for the text true in any letter case, which resets handled to
        // false; any other result leaves the flag unchanged.
        if(result.toBoolean()) {
            jsFunctions.handled = false
        }
    }
}
