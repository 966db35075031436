/*
 * Runs one of seventeen callback actions, or a fallback for any other index, on a stored target;
 * the integer index is fixed when the consumer is built. Most cases act on a UI result or a
 * CommandError. Every case casts target and result to the types it expects, so a consumer built
 * with a mismatched index and target fails with ClassCastException when it runs. accept does not
 * choose an action itself; it passes itself and the result to ConsumerDispatch.dispatch.
 * acceptThrows holds the per-index logic.
 */
package consumers

import android.content.Intent

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkCreateSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.start.splash.SplashFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.payments.components.CreditCardComposite
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

import app.profile.callbacks2.DismissCallback
import actions.CallbackConsumer as IndexedCallback

import java.io.Serializable

import kotlin.jvm.internal.Ref

import app.dispatch6.ConsumerDispatch

import timber.log.Timber

/**
 * Serializable consumer whose behaviour is selected by [caseIndex]; [target] is the object the selected case acts on.
 */
public class IndexedConsumer(val target: Any?, val caseIndex: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Builds no result of its own: it only updates the target or shows dialogs. Any failed cast
     * here surfaces as the declared Exception.
     */
    @Throws(Exception::class)
    public override fun acceptThrows(result: Any?): Unit {
        // Casts that are not bound to a name, such as "result as Int", still check the runtime
        // type and throw if it does not match.
        when (caseIndex) {
            0 -> {
                val composite = target as DiscoveryCardCarouselComposite
                val intercepting = result as Boolean
                // The boolean is inverted, so a true result sends false to the carousel model.
                composite.model.signalOnInterceptTouch(!intercepting)
            }
            1 -> {
                val fragment = target as BaseConversationDetailFragment
                val eventData = result as TypingEventData
                val model = fragment.typingComponent.model
                model.processTypingEvent(eventData)
                // toggleGone(true) hides the typing indicator once no user is typing, and
                // markDirty then redraws it.
                model.toggleGone(!model.anyUsersTyping)
                model.markDirty()
                // Follow-up handling of this typing event runs after 30 seconds
                AppUtil.runAfterDelay(30000L, app.activityresult.PairedAction(model, eventData, 0))
            }
            2 -> {
                val fragment = target as ConversationMemberFragment
                result as Int
                // Each listed member is marked selected at its own index when its memberData.id
                // equals the person.id of any entry already in selectedMembers. For each member
                // this scans the whole selected list.
                fragment.chatStartMembers.forEachIndexed { index, member ->
                    val model = member as ChatSelectableMemberModel
                    if (fragment.selectedMembers.memberList.any { avatar -> model.memberData.id == avatar.person.id }) {
                        fragment.chatStartMembers.selectMemberAt(index)
                    }
                }
                // Once the selection is full, every unselected row is disabled so no further
                // member can be picked.
                if (fragment.selectedMembers.isFull()) {
                    fragment.chatStartMembers.disableAllUnselected()
                }
                // The refresh indicator is turned off only when it is still running.
                if (fragment.recyclerComponent.isRecyclerRefreshing) {
                    fragment.recyclerComponent.toggleRecyclerRefreshing(false)
                }
                // A full adapter refresh makes the selection and disabled states above visible.
                fragment.adapter.notifyDataSetChanged()
            }
            3 -> {
                val fragment = target as MBFragment
                result as SolmeBex
                // The SolmeBex result is not used; the fragment is only asked to update with the
                // "Key::update_view" flag set to true.
                fragment.updateViewIfReady(Intent().putExtra("Key::update_view", true))
            }
            4 -> {
                val fragment = target as DebugConsoleFragment
                result as IconGutterModel
                // Pastes the current clipboard text into the console input, then gives the console
                // focus so typing can continue.
                fragment.console.inputFromText(AppUtil.clipboardText)
                fragment.console.requestFocus()
            }
            5 -> {
                target as FaceExplorerComponent.HorizontalFaceListAdapter
                result as CommandError
                // Only the result's type is checked. The adapter is not used; the shared loading
                // dialog is closed through a static call.
                LoadingDialog.close()
            }
            6 -> {
                val card = target as LargeLocationPromptCard
                val error = result as CommandError
                // The error is shown before the card's transition state is cleared.
                DialogUtil.showError(error)
                card.clearTransitionState()
            }
            7 -> {
                val composite = target as FeedComposite
                result as CommandError
                // A failed command only stops the feed's pull-to-refresh indicator.
                composite.recyclerContainer.toggleRecyclerRefreshing(false)
            }
            8 -> {
                val fragment = target as LiveBroadcastFragment
                result as LegacyButtonModel
                // Flips the speaker container: a visible container is hidden and a hidden one is
                // shown.
                fragment.setSpeakerContainerVisible(!fragment.isSpeakerContainerVisible())
            }
            9 -> (target as SpaceMembersListFragment.RecyclerViewAdapter).onFetchFail(result as CommandError)
            10 -> {
                val model = target as NetworkCreateSignUpFragmentModel
                result as SocialSignInButtonModel
                // The social sign-in button's model is only type-checked. Its click starts the
                // bypass flow with these three fixed constants.
                model.beginBypassStrategy(
                    OnboardingStrategy.FACEBOOK_AUTH,
                    OnboardingScreen.NETWORK_CATEGORY,
                    OnboardingStrategy.CREATE_NETWORK
                )
            }
            11 -> {
                val model = target as SplashFragmentModel
                val rerouted = result as Boolean
                Timber.d("Continue Boot Completed...")
                model.splashModel.beginFade()
                // A true result means the boot flow was handed off elsewhere, so nothing more runs
                // here. On false, finishBoot receives the model's handler and an IndexedCallback
                // built from the model with index 10.
                if (rerouted) {
                    Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
                } else {
                    Timber.d("Boot Flow Continuing to Finish Boot...")
                    App.finishBoot(model.handler, IndexedCallback(model, 10))
                }
            }
            12 -> {
                val model = target as ProfilePhotoFragmentModel
                val button = result as ButtonModel
                // Works as a toggle. If an avatar exists, it is removed and the photo, button text
                // and footer return to the "add photo" and skip state. Otherwise the camera is
                // opened with a DismissCallback.
                if (Onboarding.userCredentials.hasAvatarBitmap()) {
                    Onboarding.userCredentials.setAvatarBitmap(null)
                    model.refreshPhoto(model.photoModel)
                    model.updateAddDeleteProfilePhotoButtonText(model.photoButton, true)
                    // footerModel may be null; the safe calls then skip the footer updates.
                    model.footerModel?.setNextButtonAsSkip()
                    model.footerModel?.markDirty()
                    button.markDirty()
                } else {
                    model.launchProfilePhotoCamera(false, DismissCallback(model, 0))
                }
                button.markDirty()
            }
            13 -> {
                val composite = target as CreditCardComposite
                val postalCode = result as String
                // The string result is stored unchanged as the card's postal code.
                composite.model.setPostalCode(postalCode)
            }
            14 -> {
                // The BooleanRef is a mutable flag shared with whoever built this consumer, so
                // they see any change made here. It is only ever set to true, never reset. For
                // example, a component with input text "abc" and an empty resolvedLink sets it to
                // true.
                val hasUnresolved = target as Ref.BooleanRef
                val component = result as LinkEditComponent
                if (component.model.resolvedLink.isEmpty() && component.inputText.isNotEmpty()) {
                    hasUnresolved.element = true
                }
            }
            15 -> {
                val buttonGutter = target as ButtonGutterModel
                val error = result as CommandError
                DialogUtil.showError(error)
                // The gutter button returns to idle after the error dialog is shown, so it can be
                // pressed again.
                buttonGutter.markIdle()
            }
            16 -> {
                val hooks = target as WebJSHooks
                val confirmed = result as Boolean
                Timber.d("Confirmation Dialog Selection: [$confirmed]")
                // The user's dialog choice is passed back to the web page through confirmComplete.
                hooks.jsFunctions.confirmComplete(confirmed)
            }
            else -> {
                // Reached for any index outside 0..16, including negative ones. Rendering happens
                // only when the component has a root view.
                val component = target as BaseComponent<*, *>
                if (component.hasRootView()) {
                    component.renderAndPopulate()
                }
            }
        }
    }

    /**
     * Every branch, the else branch included, makes the same call, so what happens here does not
     * depend on caseIndex.
     */
    override fun accept(result: Any?): Unit {
        when (caseIndex) {
            0 -> ConsumerDispatch.dispatch(this, result)
            1 -> ConsumerDispatch.dispatch(this, result)
            2 -> ConsumerDispatch.dispatch(this, result)
            3 -> ConsumerDispatch.dispatch(this, result)
            4 -> ConsumerDispatch.dispatch(this, result)
            5 -> ConsumerDispatch.dispatch(this, result)
            6 -> ConsumerDispatch.dispatch(this, result)
            7 -> ConsumerDispatch.dispatch(this, result)
            8 -> ConsumerDispatch.dispatch(this, result)
            9 -> ConsumerDispatch.dispatch(this, result)
            10 -> ConsumerDispatch.dispatch(this, result)
            11 -> ConsumerDispatch.dispatch(this, result)
            12 -> ConsumerDispatch.dispatch(this, result)
            13 -> ConsumerDispatch.dispatch(this, result)
            14 -> ConsumerDispatch.dispatch(this, result)
            15 -> ConsumerDispatch.dispatch(this, result)
            16 -> ConsumerDispatch.dispatch(this, result)
            else -> ConsumerDispatch.dispatch(this, result)
        }
    }
}
