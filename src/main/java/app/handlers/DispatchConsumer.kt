/*
 * Pairs a target object with a case number to form a serializable consumer: accept forwards itself
 * and the incoming value to ConsumerDispatch, and acceptThrows casts the target and the value to
 * the types its case expects and does the work. The values handled include CommandError failures,
 * commands, session results, plain Booleans and Strings, and UI models that were tapped or
 * toggled. Several cases build further numbered callbacks (UiStateAction, DispatchingConsumer,
 * ViewUpdateAction, RefreshConsumer, MultiCallbackConsumer, CallbackDispatcher, DispatchAction2)
 * and pass them on; those numbers select cases in those classes, not in this one. A target or
 * value of the wrong type throws ClassCastException at its cast.
 */
package app.handlers



import com.syrino.android.R
import com.syrino.android.extensions.hasMultipleItems
import timber.log.Timber
import com.syrino.android.data.json.body.ContactBody
import actions.BottomTabAmbassadorAction
import actions.ChatSettingsAction
import app.callbacks4.CameraOptionsBuilder
import app.consumers3.RefreshConsumer
import app.dispatch5.DispatchingConsumer
import app.dispatch6.ConsumerDispatch
import app.dispatch6.UiStateAction
import app.dispatch6.ViewUpdateAction
import app.events3.CalendarRunnable
import app.lambdas.MultiCallbackConsumer
import app.ui.callbacks5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.features.SolmeBexFeedImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.components.MemberAttributionCardComponent
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PrivateNetworkSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.payments.components.CreditCardComposite
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.presenters.utils.PhoneContactsHandler
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Consumer that runs one of several callbacks, chosen by [caseIndex], against [target].
 */
class DispatchConsumer(val target: Any, val caseIndex: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Every index, the else included, hands this consumer and the value to
     * ConsumerDispatch.dispatch unchanged; only acceptThrows varies with caseIndex.
     */
    override fun accept(value: Any?) = when(caseIndex) {
        0 ->  ConsumerDispatch.dispatch(this, value)
        1 ->  ConsumerDispatch.dispatch(this, value)
        2 ->  ConsumerDispatch.dispatch(this, value)
        3 ->  ConsumerDispatch.dispatch(this, value)
        4 ->  ConsumerDispatch.dispatch(this, value)
        5 ->  ConsumerDispatch.dispatch(this, value)
        6 ->  ConsumerDispatch.dispatch(this, value)
        7 ->  ConsumerDispatch.dispatch(this, value)
        8 ->  ConsumerDispatch.dispatch(this, value)
        9 ->  ConsumerDispatch.dispatch(this, value)
        10 -> ConsumerDispatch.dispatch(this, value)
        11 -> ConsumerDispatch.dispatch(this, value)
        12 -> ConsumerDispatch.dispatch(this, value)
        13 -> ConsumerDispatch.dispatch(this, value)
        14 -> ConsumerDispatch.dispatch(this, value)
        15 -> ConsumerDispatch.dispatch(this, value)
        16 -> ConsumerDispatch.dispatch(this, value)
        17 -> ConsumerDispatch.dispatch(this, value)
        else -> ConsumerDispatch.dispatch(this, value)
    }

    override fun acceptThrows(value: Any?) {
        // Indexes 0 to 17 each expect their own target and value types; any other index treats the
        // target as a SmallDialog and the value as a Boolean.
        when(caseIndex) {
            0 -> {
                // The feed's data is also cast to SolmeBexData inside the log message, so a feed
                // holding other data throws while the warning is built.
                val feed = target as SolmeBexFeedImpl
                val err = value as CommandError
                // The warning text is built only from the feed's name and parentId, so the error's
                // own details do not appear in the log.
                Timber.w(
                    "Failed to fetch top feed IDs for '" +
                    "${(feed.data as SolmeBexData).name}' " +
                    "(ID: ${feed.parentId})"
                )
            }
            1 -> {
                val fragment = target as ConversationListFragment
                val viewModel = value as AvatarBarModel
                // The dialog receives the search term currently held by the fragment's search bar
                // model, read at the moment this runs.
                fragment.showConversationMemberDialog(fragment.searchBarComponent.model.searchTerm)
            }
            2 -> {
                val popup = target as GifPickerPopup
                val err = value as CommandError
                // Refreshing is switched off only when it is on, and the error dialog is shown in
                // both cases, paired with the GIF picker's bottom-tab action.
                if (popup.recyclerComponent.isRecyclerRefreshing) {
                    popup.recyclerComponent.toggleRecyclerRefreshing(false)
                }
                // Show the user whatever error we need to show.
                DialogUtil.showError(err, BottomTabAmbassadorAction.gifPickerAction)
            }
            3 -> {
                val baseDraft = target as BaseDraft
                val successPacket = value as Command<*>
                // The command is stored on the draft as its pending command, replacing any command
                // stored there before.
                baseDraft.pendingCommand = successPacket
            }
            4 -> {
                val fragment = target as TableOfContentsFragment
                val composite = value as TableOfContentsComposite
                // The space is refreshed with the fragment plus two more callbacks: a
                // CalendarRunnable wrapping UiStateAction case 3, and DispatchingConsumer case 5
                // cast to MNConsumer<CommandError>.
                fragment.space.refresh(
                    fragment,
                    CalendarRunnable(UiStateAction(fragment, 3), fragment, 3),
                    (DispatchingConsumer(fragment, 5) as MNConsumer<CommandError>)
                )
            }
            5 -> {
                val card = target as MemberAttributionCardComponent
                val err = value as CommandError
                // A CommandError makes the card re-read its follow state, the same call
                // DispatchAction2 makes for its case 2.
                card.refreshFollowState()
            }
            6 -> {
                val avatarBarModel = target as AvatarBarModel
                val err = value as CommandError
                // A CommandError returns the avatar bar model to idle; no error dialog is shown
                // here.
                avatarBarModel.markIdle()
            }
            7 -> {
                val comp = target as CommentComponent
                val err = value as CommandError
                (comp.getModel() as CommentModel).markIdle()
                DialogUtil.showError(err)
            }
            8 -> {
                val fragment = target as LiveBroadcastFragment
                val stream = value as IconGutterModel
                // The camera options dialog opens if any one of these holds: more than one camera,
                // a flash camera is available, or the user is a speaker who is not the creator.
                // For example, a creator with one camera and no flash gets no dialog.
                if (fragment.liveBroadcast().availableCameras.hasMultipleItems() ||
                    AppUtil.hasFlashCameraAvailable() ||
                    (fragment.liveBroadcast().isSpeaker && !fragment.liveBroadcast().isCreator)
                ) {
                    // CameraOptionsBuilder is invoked with the lambda's receiver to fill in the
                    // small dialog.
                    fragment.showSmallDialog { CameraOptionsBuilder(fragment).invoke(this) }
                }
            }
            9 -> {
                val fragment = target as SignInFragmentModel
                val action = value as SocialSignInButtonModel
                // LinkedIn authentication starts with OnboardingScreen.NONE as the screen and
                // COMPLETION passed as the third argument.
                fragment.beginBypassStrategy(
                    OnboardingStrategy.LINKEDIN_AUTH,
                    OnboardingScreen.NONE,
                    OnboardingStrategy.COMPLETION
                )
            }
            10 -> {
                val fragment = target as PrivateNetworkSignUpFragmentModel
                val action = value as SocialSignInButtonModel
                // The sign-up model's version passes ViewUpdateAction case 11 as a callback in
                // place of a screen and a follow-up strategy.
                fragment.beginBypassStrategyWithCallback(
                    OnboardingStrategy.LINKEDIN_AUTH,
                    ViewUpdateAction(fragment, 11)
                )
            }
            11 -> {
                val model = target as ProfilePhotoFragmentModel
                val footer = value as OnboardingFooterModel
                // A footer tap moves the onboarding strategy forward; the footer model's own
                // fields are not read.
                model.strategy.goForward()
            }
            12 -> {
                val onSuccess = target as MNAction
                val err = value as CommandError
                // The target is the action to run on success; it is wrapped in RefreshConsumer
                // case 1 and given to the retry dialog along with its title, description and
                // refresh button strings.
                DialogHelper.showRetryDialog(
                    R.string.oops_something_wrong,
                    R.string.purchase_complete_refresh_user_description,
                    R.string.refresh,
                    RefreshConsumer(onSuccess, 1) as MNConsumer<MNConsumer<Boolean>>
                )
            }
            13 -> {
                val composite = target as CreditCardComposite
                val holderName = value as String
                // The incoming text replaces the holder name on the composite's credit card model.
                composite.getCreditCardModel().name = holderName
            }
            14 -> {
                val fragment = target as SSOProfileDialog
                val result = value as AppSessionResult
                // The loading dialog is closed first, in both the success and the failure branch.
                LoadingDialog.close()
                if (result.isSuccess) {
                    // On success the root view gets the slide-out-bottom animation with 200L, and
                    // DispatchAction2 index 9 is handed over with it; 9 is outside that class's
                    // numbered cases, so its else branch dismisses the SSOProfileDialog.
                    AnimationHelper.runAnimation(
                        fragment.rootView,
                        DispatchAction2(fragment, 9),
                        R.anim.slide_out_bottom,
                        200L
                    )
                } else {
                    // On failure the session result's original error is shown, and the dialog is
                    // not dismissed in this branch.
                    DialogHelper.showErrorDialog(result.originalError)
                }
            }
            15 -> {
                val fragment = target as SettingsChatFragment
                val settingModel = value as SettingsSwitchModel
                // The switch value is applied to the current user first, and only then is
                // commitChanges called with the main activity, the chat settings action and a
                // commit failure callback.
                User.Companion.current().togglePrivateChat(settingModel.toggled, true)
                User.Companion.current().commitChanges(MBApplication.getMainActivity(), ChatSettingsAction.chatSettingsAction, PostCardCallbacks.onCommitFailure)
            }
            16 -> {
                val js2JavaInterface = target as WebJSHooks
                val isPhoneImportSuccessful = value as Boolean
                // A successful phone import starts a contact mail list fetch, with
                // MultiCallbackConsumer case 14 for the contacts and CallbackDispatcher case 12
                // for a CommandError; a failed import resets the contacts status through
                // jsFunctions.
                if (isPhoneImportSuccessful) {
                    PhoneContactsHandler.fetchContactMailList(
                        FragmentNavigator.getSubscriptionHandler(),
                        (MultiCallbackConsumer(js2JavaInterface, 14) as MNConsumer<List<ContactBody>>),
                        (CallbackDispatcher(js2JavaInterface, 12) as MNConsumer<CommandError>)
                    )
                } else {
                    js2JavaInterface.jsFunctions.resetContactsStatus()
                }
            }
            17 -> {
                val fragment = target as ErrorFragment
                val handledError = value as Boolean
                // The spinner is hidden whatever the Boolean value is.
                fragment.hideSpinner()
            }
            else -> {
                val dialog = target as SmallDialog
                val isPositive = value as Boolean
                // Only a true value dismisses the dialog; false leaves it open.
                if (isPositive) {
                    dialog.dismiss()
                }
            }
        }
    }
}
