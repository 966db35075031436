/*
 * Bundles many small callbacks into one serializable consumer: the integer kind picks a branch,
 * which casts the stored target and the received value to the types that branch expects, then
 * calls into fragments, dialogs or UI models. Values arrive through accept, which forwards the
 * consumer and value to ConsumerDispatch instead of running a branch itself. Every branch casts
 * without checking, so a kind paired with the wrong target or value type fails with a
 * ClassCastException. Kinds 0 to 14 have their own branches, and every other number falls through
 * to the welcome-checklist dismissal.
 */
package app.lambdas


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.features.payments.components.CreditCardComposite
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks3.DispatchConsumer
import app.dispatch6.ConsumerDispatch
import app.dispatch6.DispatchAction
import app.drawing.ParameterChecker
import invite.DispatchingAction
import java.io.Serializable
import com.syrino.android.data.json.body.ContactBody

// Shared consumer; `kind` selects which caller's callback body runs on `target`.
class MultiCallbackConsumer(val target: Any, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        when (kind) {
            0 -> {
                val container = target as MainContainerFragment
                val fragment = it as PlaceholderFragment
                // Passes a DispatchAction built from the same container and the number 1, plus
                // DispatchConsumer.ErrorDialogHandler cast to a CommandError consumer for
                // failures.
                container.ensureSolmeBexCollections(fragment, DispatchAction(target, 1), (DispatchConsumer.ErrorDialogHandler as MNConsumer<CommandError>))
            }
            1 -> {
                val context = target as DeepLinkContext
                val it = it as CommandError
                // The deep-link context and the error are each passed with a literal name label
                // beside them.
                ParameterChecker.checkAndHandleError(context, "\$context", it, "it", it)
            }
            2 -> {
                val it = it as CommandError
                it.message
                // Any command error reaching this branch closes the shared loading dialog.
                LoadingDialog.close()
            }
            3 -> {
                val fragment = target as ConversationListFragment
                val it = it as IconGutterModel
                // The dialog is opened with the term currently in the fragment's search bar, not
                // with anything taken from the received gutter model.
                fragment.showConversationMemberDialog(fragment.searchBarComponent.model.searchTerm)
            }
            4 -> {
                val component = target as RecyclerComponent
                val it = it as Int
                // The keyboard is hidden through the recycler's root view, whatever Int is
                // received.
                AppUtil.hideKeyboard(component.getRootView())
            }
            5 -> {
                val composite = target as EventComposite
                val it = it as TextModel
                composite.openFilteredCalendar()
            }
            6 -> {
                val fragment = target as BaseSpaceFeedFragment
                val it = it as AvatarBarComponent
                fragment.feedComponent.notifyHeaderUpdated()
            }
            7 -> {
                val composite = target as LiveBroadcastMediaSetupComposite
                val it = it as Double
                // Progress arrives as a Double and toInt truncates toward zero, so 0.99 shows as 0
                // and 42.7 as 42.
                composite.progressBar.getModel().currentProgress = it.toInt()
            }
            8 -> {
                val dialog = target as ReadyToGoDialog
                val it = it as ChimeMeetingData
                // The dialog is dismissed with a DispatchingAction built from the dialog itself,
                // the meeting data and the number 1.
                dialog.dismiss(DispatchingAction(dialog, it, 1))
            }
            9 -> {
                val fragment = target as LiveBroadcastFragment
                val it = it as IconGutterModel
                fragment.startBroadcastAction.run()
            }
            10 -> {
                // The received value is not read here; the composite's model must be a
                // MediaAttachmentModel or the cast throws before the click is signalled.
                val composite = target as MediaAttachmentComposite
                (composite.getModel() as MediaAttachmentModel).signalClick()
            }
            11 -> {
                val signInModel = target as SignInFragmentModel
                val result = it as AppSessionResult
                // The button returns to idle before the result is inspected, so it is reset on
                // both success and failure.
                signInModel.signInButtonModel.markIdle()
                if (result.isSuccess) {
                    Timber.d("Sign In Success!")
                    signInModel.goForward()
                } else {
                    Timber.w("Sign In Failed. Routing Error...")
                    // On failure both the stored external credentials and the password are
                    // cleared, so neither is kept after a failed sign in.
                    val userCredentials: UserCredentials = Onboarding.getUserCredentials()
                    userCredentials.clearExternalCredentials()
                    userCredentials.clearPassword()
                    val emailModel: EditModel = signInModel.emailModel
                    val message = result.originalError.message
                    // A non-blank error message is shown on the email field; a null or blank
                    // message, or one MNString.fromString turns into null, falls back to the
                    // generic string. For example, a message of only spaces uses the fallback.
                    val string = if (message != null && !message.isBlank()) {
                        MNString.fromString(message) ?: MNString.fromStringRes(R.string.something_went_wrong)
                    } else {
                        MNString.fromStringRes(R.string.something_went_wrong)
                    }
                    emailModel.setLeftMessageText(string)
                    emailModel.setHasError(true)
                    // markDirty is called only after both the message text and the error flag are
                    // set.
                    emailModel.markDirty()
                }
            }
            12 -> {
                val composite = target as CreditCardComposite
                val it = it as String
                // The received string is written straight into the card number, with no formatting
                // or checks in this branch.
                composite.getCreditCardModel().cardNumber = it
            }
            13 -> {
                val buttonModel = target as LegacyButtonModel
                val it = it as CommandError
                buttonModel.markIdle()
                // The button is put back to idle before the error dialog is shown.
                DialogUtil.showError(it)
            }
            14 -> {
                val hooks = target as WebJSHooks
                // Generic types are erased, so this cast checks only that the value is a List;
                // elements are not checked as ContactBody here.
                val contacts = it as List<ContactBody>
                hooks.jsFunctions.getContactsSuccess(contacts)
            }
            else -> {
                // Every kind without its own branch lands here, including negatives and numbers
                // above 14.
                val fragment = target as WelcomeChecklistCompleteFragment
                val it = it as TextModel
                fragment.dismissAction.run()
            }
        }
    }

    /**
     * Callers go through accept, which hands the work to ConsumerDispatch rather than calling
     * acceptThrows directly.
     */
    override fun accept(value: Any?) = ConsumerDispatch.dispatch(this, value)
}
