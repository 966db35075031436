/*
 * Hands an accepted value to one of thirteen handlers. Each handler pairs a type for the captured
 * object with a type for the value and fails with ClassCastException when either does not match.
 * Several handlers cast the value only to check its type and then react to the event alone. The
 * handlers cover saving a camera avatar, reloading discovery content, comment and payment button
 * signals, article clicks, calendar adds, hashtag insertion and invite link updates. They also
 * cover leaving a live broadcast's primary meeting, camera selection, starting an onboarding
 * strategy and showing an error on a button gutter.
 */
package app.callbacks3


import timber.log.Timber
import android.graphics.Bitmap
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoControllerFacade
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.views.CommentActionView
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.user.questions.AlertPendingApprovalFragmentModel
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.components.PaymentSelectorModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks5.DefaultDeselectAction
import app.callbacks8.AccountCallbackConsumer
import java.io.Serializable

/**
 * Serializable consumer that hands the accepted value to one of several callbacks
 * on the captured object, chosen by [selector].
 */
class SwitchingConsumer(
    @JvmField val captured: Any, @JvmField val selector: Int
) : MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(param: Any?) {
        when (selector) {
            // The bi-consumer receives the new user token first and the whole user data second.
            0 -> MNCallback.safeInvoke(
                (captured as MNBiConsumer<Any?, Any?>),
                (param as UserData).newUserToken,
                param
            )

            1 -> {
                val fragment = captured as CameraFragment
                // The cast only checks that the clicked gutter model has the expected type; the
                // model itself is not used.
                param as TextGutterModel
                Timber.d("Right Button Clicked")
                AppUtil.hideKeyboard()
                // During onboarding network creation the avatar goes into the onboarding
                // credentials and the screen closes; otherwise it goes on the current user. The
                // argument counts as false when absent.
                if (fragment.getArgumentSafe("onboarding_network_creation", false)) {
                    Timber.d("Setting Avatar to User Credentials...")
                    val userCredentials: UserCredentials = Onboarding.userCredentials
                    val bitmap: Bitmap? = (fragment.cameraComponent.model as CameraModel).bitmap
                    // The !! makes a null camera bitmap throw NullPointerException here instead of
                    // being stored.
                    userCredentials.setAvatarBitmap(bitmap!!)
                    FragmentNavigator.handleBackPressed()
                } else {
                    Timber.d("Setting new User Avatar...")
                    val user = User.current()
                    val bitmap: Bitmap? = (fragment.cameraComponent.model as CameraModel).bitmap
                    user.setNewAvatar(bitmap!!)
                    // With auto_save the change is committed at once behind a dark loading dialog;
                    // without it the screen just closes here.
                    if (fragment.getArgumentSafe("auto_save", false)) {
                        Timber.d("...and saving it.")
                        LoadingDialog.showDark()
                        User.current().commitChanges(
                            fragment,
                            DefaultDeselectAction.INSTANCE,
                            AccountCallbackConsumer.INSTANCE
                        )
                    } else {
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }

            2 -> {
                // Any recycler model event triggers a full content reload on the discovery
                // fragment.
                param as RecyclerModel
                (captured as DiscoveryFragment).reloadContent()
            }

            3 -> {
                param as CommentActionView
                ((captured as CommentComponent).model as CommentModel).signalOptionsClick()
            }

            4 -> {
                val composite = captured as ArticleComposite
                param as ContainerModel
                // Clicks are ignored while the post status is exactly "processing"; any other
                // string, including other casing, opens the card.
                if ((composite.postCard as ArticleCard).postStatus != "processing") {
                    composite.onCardClicked()
                }
            }

            5 -> {
                val composite = captured as EventInfoComposite
                param as ViewComponentModel
                // Adding to the calendar happens only outside detail mode; in detail mode the
                // click does nothing.
                if (!composite.isDetailMode) {
                    composite.event.addToCalendar(composite)
                }
            }

            6 -> {
                val fragment = captured as PostFragment
                val hashtag = param as HashtagData
                // The hashtag is inserted before the hashtag toolbar is toggled off with false.
                fragment.composerComponent.addHashtag(hashtag)
                fragment.composerToolbarComponent.toggleHashtags(false)
            }

            7 -> {
                val fragment = captured as InviteFragment
                val data = param as ReferralLinkData
                val referralLink: String = data.referralLink
                // The link is stored on the fragment first because the clipboard model copies it
                // from inviteText before being marked dirty, and the referral message is rebuilt
                // last from the updated state.
                fragment.inviteText = referralLink
                val model: ClipboardFieldModel = fragment.clipboardComponent.model
                model.textToCopy = fragment.inviteText
                model.markDirty()
                fragment.referralMessage = fragment.buildInviteMessage(false)
            }

            8 -> {
                val fragment = captured as LiveBroadcastFragment
                param as JsonData
                // Nothing happens without a meeting session or an audio-video facade. Otherwise
                // local video stops, the title is set up again and the session leaves its primary
                // meeting, in that order.
                val session: DefaultMeetingSession? = fragment.meetingSession
                if (session != null) {
                    val audioVideo: AudioVideoControllerFacade? = session.audioVideo
                    if (audioVideo != null) {
                        audioVideo.stopLocalVideo()
                        fragment.onSetupTitle()
                        audioVideo.demoteFromPrimaryMeeting()
                    }
                }
            }

            9 -> {
                // The chosen device becomes the selected camera in the fragment's device settings.
                val device = param as MediaDevice
                (captured as ReadyToGoFragment).deviceSettings().setSelectedCamera(device)
            }

            10 -> {
                // Uses the signed-in model only for its type and starts the account management
                // onboarding strategy.
                param as SignedInAsModel
                (captured as AlertPendingApprovalFragmentModel).beginStrategy(OnboardingStrategy.ACCOUNT_MANAGEMENT)
            }

            11 -> {
                param as LegacyButtonModel
                ((captured as PaymentSelectorComposite).model as PaymentSelectorModel).signalNextButtonClick()
            }

            else -> {
                // Any selector below 0 or above 11 lands here and expects a ButtonGutterModel
                // captured and a CommandError accepted; the button is marked idle before the error
                // dialog appears.
                val buttonGutter = captured as ButtonGutterModel
                val error = param as CommandError
                buttonGutter.markIdle()
                DialogUtil.showError(error)
            }
        }
    }
}
