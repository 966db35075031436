/*
 * Routes each incoming value to one of several UI actions, chosen by caseID and applied to the
 * captured target. accept hands every value and this consumer to ConsumerDispatch. acceptThrows
 * casts both target and obj to the types its branch expects, so the caseID given to the
 * constructor must match the target's type; otherwise it fails with ClassCastException. Some
 * branches pass new callbacks built in the same style onward, such as FeatureAction,
 * ActionRunnable and TaggedAction, each with its own case number.
 */
package app.dispatch5


import com.syrino.android.extensions.toDebugString
import timber.log.Timber
import android.os.Bundle
import app.actions3.ActionRunnable
import app.consumers3.TaggedAction
import app.dispatch6.ConsumerDispatch
import app.drawing.ParameterChecker
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.components.cards.LiveSpacePreviewGalleryComponent
import com.syrino.android.features.live.components.cards.LiveSpacePreviewGalleryModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PlanSelectionFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.payments.components.CreditCardComposite
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// One consumer class that carries several callbacks; caseID selects the behaviour for the captured target.
class TaggedConsumer(
    @JvmField val target: Any,
    @JvmField val caseID: Int
) : MNConsumer<Any>, Serializable {

    /**
     * Every branch, including else, makes the same ConsumerDispatch call, so caseID does not
     * change what accept does.
     */
    override fun accept(obj: Any) {
        when (caseID) {
            0 -> ConsumerDispatch.dispatch(this, obj)
            1 -> ConsumerDispatch.dispatch(this, obj)
            2 -> ConsumerDispatch.dispatch(this, obj)
            3 -> ConsumerDispatch.dispatch(this, obj)
            4 -> ConsumerDispatch.dispatch(this, obj)
            5 -> ConsumerDispatch.dispatch(this, obj)
            6 -> ConsumerDispatch.dispatch(this, obj)
            7 -> ConsumerDispatch.dispatch(this, obj)
            8 -> ConsumerDispatch.dispatch(this, obj)
            9 -> ConsumerDispatch.dispatch(this, obj)
            10 -> ConsumerDispatch.dispatch(this, obj)
            11 -> ConsumerDispatch.dispatch(this, obj)
            12 -> ConsumerDispatch.dispatch(this, obj)
            13 -> ConsumerDispatch.dispatch(this, obj)
            14 -> ConsumerDispatch.dispatch(this, obj)
            15 -> ConsumerDispatch.dispatch(this, obj)
            16 -> ConsumerDispatch.dispatch(this, obj)
            17 -> ConsumerDispatch.dispatch(this, obj)
            else -> ConsumerDispatch.dispatch(this, obj)
        }
    }

    override fun acceptThrows(obj: Any) {
        when (caseID) {
            // Matches caseID 0 of DeepLinkSpaceConsumer2: the deep-link context and the error go
            // to ParameterChecker together.
            0 -> {
                val deepLinkContext = target as DeepLinkContext
                val commandError = obj as CommandError
                ParameterChecker.check(deepLinkContext, "\$context", commandError, "error", commandError)
            }
            // Stores the received string as the fragment's calendar request id, replacing any
            // earlier value.
            1 -> {
                (target as RsvpMembersFragment).calendarRequestId = obj as String
            }
            // Ignores the value and the target, and only closes the loading dialog.
            2 -> {
                LoadingDialog.close()
            }
            // While the card's video is still processing, taps are ignored; otherwise the profile
            // of the card's attributed user opens.
            3 -> {
                val postCardComposite = target as PostCardComposite<*, *, *>
                if (!postCardComposite.isVideoProcessing) {
                    ProfileFragment.createForUser((postCardComposite.getModel() as PostCardCompositeModel).cardModel.attributedUser.id).show()
                }
            }
            // Builds a VideoSource from the event card model and the clicked JS source, then
            // launches it on the main activity.
            4 -> {
                val eventComposite = target as EventComposite
                val jsVideoSourceData = obj as JSVideoSourceData
                Timber.d("Video Link Clicked: %s", jsVideoSourceData)
                VideoManager.launch(MBApplication.getMainActivity(), VideoSource.createFromCard((eventComposite.getModel() as EventCompositeModel).cardModel, jsVideoSourceData))
            }
            // The badge id is compared with the primary space first, so if both contexts share
            // that id the primary one is shown. A badge that matches neither space does nothing.
            5 -> {
                val contextualFeedFragment = target as ContextualFeedFragment
                val badgeModel = obj as BadgeModel
                if (badgeModel.id == contextualFeedFragment.primarySpaceContext.id) {
                    ContentController.selectSpaceForAboutPopup(contextualFeedFragment.primarySpaceContext).go()
                } else if (badgeModel.id == contextualFeedFragment.secondarySpaceContext.id) {
                    ContentController.selectSpaceForAboutPopup(contextualFeedFragment.secondarySpaceContext).go()
                }
            }
            // The safe cast means a bundle without a VideoThumbnailCapturedData under this key
            // leaves the draft untouched. With one, the asset is updated and listeners are
            // notified in that order.
            6 -> {
                val postFragment = target as PostFragment
                val thumbnailData = (obj as Bundle).get("Key::thumbnail_data") as? VideoThumbnailCapturedData
                if (thumbnailData != null) {
                    postFragment.draftPost.realtimeAssetUpdate(thumbnailData)
                    postFragment.draftPost.notifyAssetChange()
                }
            }
            // Sends the analytics event before the dialog appears, and passes the fragment wrapped
            // as case 8 of FeatureAction as the dialog's follow-up action.
            7 -> {
                val inviteFragment = target as InviteFragment
                Analytics.sendSpaceEvent("clicked invite from contacts", "click", "button", "invite_from_contacts", inviteFragment.spaceId)
                DialogUtil.showImportContactsAcknowledgeDialog(FeatureAction(inviteFragment, 8))
            }
            // Only horizontal scrolls turn off the host's scroll intercept. Other directions leave
            // it as it was, and this branch never turns it back on.
            8 -> {
                val liveSpacePreviewGalleryComponent = target as LiveSpacePreviewGalleryComponent
                if (ScrollDirection.isHorizontal(obj as Int)) {
                    (liveSpacePreviewGalleryComponent.getModel() as LiveSpacePreviewGalleryModel).feedHost.toggleHostScrollIntercept(false)
                }
            }
            // Hands the fetch error to the members list adapter.
            9 -> {
                (target as SpaceMembersListFragment.RecyclerViewAdapter).onFetchFail(obj as CommandError)
            }
            // Ignores the value and steps the onboarding strategy back.
            10 -> {
                (target as PlanSelectionFragmentModel).strategy.goBack()
            }
            // Starts the LinkedIn auth bypass with no intermediate screen and completion as the
            // next strategy. The follow-up runnable is the model wrapped as case 8 of
            // ActionRunnable.
            11 -> {
                val networkJoinSignUpFragmentModel = target as NetworkJoinSignUpFragmentModel
                networkJoinSignUpFragmentModel.beginBypassStrategy(OnboardingStrategy.LINKEDIN_AUTH, OnboardingScreen.NONE, OnboardingStrategy.COMPLETION, ActionRunnable(networkJoinSignUpFragmentModel, 8))
            }
            // Hides the footer before the error dialog is shown.
            12 -> {
                val membershipStatusFragmentModel = target as MembershipStatusFragmentModel
                val commandError = obj as CommandError
                membershipStatusFragmentModel.footerModel.gone()
                DialogUtil.showError(commandError)
            }
            // Returns the button to idle so it can be pressed again, then shows the error.
            13 -> {
                (target as ButtonModel).markIdle()
                DialogUtil.showError(obj as CommandError)
            }
            // Writes the received string into the card model as its tax-exemption id.
            14 -> {
                (target as CreditCardComposite).model.setTaxExemptionId(obj as String)
            }
            // The completion action arrives as the value and is wrapped as case 3 of TaggedAction
            // so that leaveNetwork can call it with its Boolean result.
            15 -> {
                val settingsLeaveFragment = target as SettingsLeaveFragment
                val onProcessingComplete = obj as MNAction
                App.leaveNetwork(settingsLeaveFragment, (TaggedAction(onProcessingComplete, 3) as MNConsumer<Boolean>))
            }
            // Ignores the value and runs the web UI's header-button handler.
            16 -> {
                (target as WebJSHooks).jsFunctions.handleHeaderButton()
            }
            // Logs the broadcast name, the fragment tag and the bundle contents, then forwards the
            // same bundle to the observer's own consumer.
            17 -> {
                val broadcastObserver = target as BroadcastObserver
                val bundle = obj as Bundle
                Timber.d(
                    """
                Received event for broadcast '${broadcastObserver.broadcastName}' in ${broadcastObserver.fragment.fragmentTag}: ${bundle.toDebugString()}
                """.trimIndent()
                )
                broadcastObserver.onReceived.accept(bundle)
            }
            else -> {
                // Covers every caseID outside 0 to 17. Nothing happens until the component has a
                // root view. Then 0 calls onVisibilityShown, 4 calls onVisibilityHidden, 8 calls
                // onVisibilityGone, and any other integer is ignored.
                val baseComponent = target as BaseComponent<*, *>
                if (baseComponent.hasRootView()) {
                    val visibility = obj as Int
                    if (visibility != 0) {
                        if (visibility != 4) {
                            if (visibility == 8) {
                                baseComponent.onVisibilityGone()
                            }
                        } else {
                            baseComponent.onVisibilityHidden()
                        }
                    } else {
                        baseComponent.onVisibilityShown()
                    }
                }
            }
        }
    }
}
