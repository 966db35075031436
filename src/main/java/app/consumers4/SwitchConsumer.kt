/*
 * Routes many unrelated UI and network callbacks through one serializable consumer: the
 * constructor pairs a target object with a branch number, and acceptThrows casts both the target
 * and the incoming value to the types that branch expects before acting on them. Branch 0 keeps an
 * edit component's floating label, clear icon, pattern flag, input mask and model text in step
 * with the typed text. The other branches show errors, close loading dialogs, react to selection
 * changes or navigate. A target or value of another type fails at its cast with a
 * ClassCastException.
 */
package app.consumers4


import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.utils.sendNavigationCommand
import android.content.Intent
import android.text.Editable
import app.dispatch6.ConsumerDispatch
import app.navigation.SpaceOpenMode
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.payments.components.CreditCardModel
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.features.web3.screens.ExternalSelectWalletModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import java.io.Serializable
import java.net.URISyntaxException

/**
 * Shared consumer whose behaviour is selected by [branch]; [target] is the object the callback acts on.
 */
class SwitchConsumer(
    @JvmField val target: Any,
    @JvmField val branch: Int,
) : MNConsumer<Any>, Serializable {

    @Throws(URISyntaxException::class)
    override fun acceptThrows(value: Any) {
        // Branch numbers not listed, including negatives and anything above 14, fall to the else
        // case and must carry a wallet model and a footer model.
        when (branch) {
            0 -> {
                // Text changed in an edit component
                val component = target as EditComponent
                // This Editable is the field's live buffer, so rewriting it below changes the
                // displayed text, which is why the isApplyingMask guard wraps this branch.
                val editable = value as Editable
                // Skip the change caused by rewriting the text with the mask below
                if (!component.isApplyingMask) {
                    // The float and hint swap only when isFloatVisible disagrees with the blank
                    // state, so the fades do not replay on every keystroke.
                    if (component.b.fieldInput.isBlank()) {
                        // In layout previews (isInEditMode) the swap back to the hint is skipped
                        // and isFloatVisible stays true.
                        if (!component.rootView.isInEditMode && component.isFloatVisible) {
                            AnimationHelper.fadeIn(component.b.fieldHint)
                            // With fixed fields the float layout stays shown even for empty input,
                            // and only the hint fades back in.
                            if (!component.model.componentStyle.hasFixedFields) {
                                AnimationHelper.fadeOut(component.b.floatLayout)
                            }
                            component.isFloatVisible = false
                        }
                    } else if (!component.isFloatVisible) {
                        // Reached only on the first non-blank text after a blank state, because
                        // isFloatVisible is false only then.
                        AnimationHelper.fadeOut(1L, component.b.fieldHint)
                        if (!component.model.componentStyle.hasFixedFields) {
                            AnimationHelper.fadeIn(component.b.floatLayout)
                        } else {
                            // Fixed-field styles show the float layout at once, without the fade.
                            component.b.floatLayout.visible()
                        }
                        component.isFloatVisible = true
                    }
                    // The right icon hides only when it acts as a clear button and there is
                    // nothing to clear; other icon behaviours keep it visible even for blank
                    // input.
                    val hideRightIcon = component.model.rightIconBehavior == EditComponentRightIconBehavior.CLEAR_INPUT &&
                        component.b.fieldInput.isBlank()
                    component.b.fieldIconRight.visible(!hideRightIcon)
                    // Auto-trim decides whether the pattern test, the mask and the model see the
                    // trimmed text or the raw text.
                    var input: String = if (component.model.isAutoTrim) {
                        component.b.fieldInput.trimmedText
                    } else {
                        component.b.fieldInput.text.toString()
                    }
                    if (component.model.hasPattern) {
                        // The pattern test runs on the unmasked input, before the mask rewrites
                        // it.
                        component.model.markInputPatternValidationChanged(component.model.isPatternMatchTest(input))
                    }
                    val inputMask: Mask? = component.inputMask
                    if (inputMask != null && component.model.hasInputMask) {
                        // The mask gets the whole input with the caret at its end and autocomplete
                        // off, and returns the display form and the extracted value. For example,
                        // a mask of [000] [000] applied to 123456 gives 123 456 to display and
                        // 123456 as the value.
                        val (formattedText, extractedValue) = inputMask.apply(CaretString(input, input.length), false)
                        input = extractedValue
                        val formatted = formattedText.string
                        // keepMaskFormat stores the formatted text in the model instead of the
                        // extracted value; the field shows the formatted text in both cases.
                        if (component.model.keepMaskFormat) {
                            input = formatted
                        }
                        // The flag is raised around clear and append so that the text changes they
                        // cause return early at the guard above. It is lowered straight after.
                        component.isApplyingMask = true
                        editable.clear()
                        editable.append(formatted)
                        component.isApplyingMask = false
                    }
                    component.b.fieldInputLimit.toggleVisibilityWithAction(
                        component.model.showInputLimit,
                        { InputLimitColorUpdater(component).invoke(it) },
                    )
                    // The model gets the text after trimming and masking, so it can differ from
                    // what the field displays.
                    component.model.inputText = MNString.fromString(input)
                    // While events are suspended, the model text still updates but no text-changed
                    // signal is sent.
                    if (!component.model.areEventsSuspended()) {
                        component.model.signalTextChanged(component.model.inputText.get(component))
                    }
                }
            }
            1 -> {
                // Navigation command failed
                val builder = target as NavigationBuilder<*>
                val e = value as CommandError
                // An error handler set on the builder replaces the default error dialog; the
                // loading dialog below closes in both cases whenever the builder had a spinner
                // enabled.
                val errorHandler = builder.errorHandler
                if (errorHandler != null) {
                    errorHandler.accept(e)
                } else {
                    DialogUtil.showError(e)
                }
                if (builder.spinnerEnabled) {
                    LoadingDialog.close()
                }
            }
            2 -> {
                val fragment = target as CameraFragment
                // The cast result is discarded and serves only as a type check on the value; the
                // same holds in branches 3, 7, 9, 10 and 11.
                value as TextGutterModel
                fragment.onGutterTextClicked()
            }
            3 -> {
                val fragment = target as DiscoveryFragment
                value as IconGutterModel
                // Opens a web UI screen in the fragment's space, titled with the space's
                // group-management title and pointing at the settings URL for its discovery
                // feature.
                WebUiNavigator.inSpace(fragment.space)
                    .custom(
                        fragment.space.groupManagementTitle,
                        WebUrls.featureSettings(fragment.space, fragment.space.discoveryFeature),
                    ).show()
            }
            4 -> {
                val model = target as ComposerComponentModel
                val index = value as Int
                // The value is the selected index and goes unchanged to the model's selection
                // handler.
                model.selectionHandler.accept(index)
            }
            5 -> {
                val fragment = target as NotifyAllDialog.NotifyAllFragment
                val data = value as NotifyAllData
                val model = fragment.badge.model
                // The badge takes the count from the data and is then marked dirty and idle, in
                // that order.
                model.setCount(data.count)
                model.markDirty()
                model.markIdle()
            }
            6 -> {
                val card = target as LargeNotificationPromptCard
                val e = value as CommandError
                // The error is shown first, and then the card's transition state is cleared.
                DialogUtil.showError(e)
                card.clearTransitionState()
            }
            7 -> {
                val composite = target as ArticleComposite
                value as MediaAttachmentModel
                composite.onCardClicked()
            }
            8 -> {
                val fragment = target as FeedQueryFragment
                val group = value as CheckboxGroup
                // The sort changes only when a checkbox is selected; with no selection the current
                // sort stays, yet the floating badge is still refreshed.
                if (group.hasSelection()) {
                    fragment.filter.setSort(fragment.getEntryFromCheckbox(group.selectedCheckbox))
                }
                fragment.updateFloatingBadge()
            }
            9 -> {
                val fragment = target as PostFragment
                value as Boolean
                // The Boolean's true or false is not read, so any value marks the composer model
                // dirty; branch 11 likewise calls markIdle whatever the value.
                fragment.composerComponent.model.markDirty()
            }
            10 -> {
                val fragment = target as LiveBroadcastFragment
                value as ViewComponentModel
                // Each call flips the speaker container's current visibility.
                fragment.setSpeakerContainerVisible(!fragment.isSpeakerContainerVisible())
            }
            11 -> {
                val model = target as ButtonModel
                value as Boolean
                model.markIdle()
            }
            12 -> {
                // Payment method selection changed
                val composite = target as PaymentSelectorComposite
                value as CheckboxGroup
                // The first option needs no card: the card form is hidden and Next is enabled. Any
                // other option shows the form and enables Next only once all mandatory card fields
                // are complete.
                if (composite.checkboxGroup.isFirstSelected()) {
                    (composite.creditCardComposite.model as CreditCardModel).gone()
                    composite.nextButton.model.markEnabled()
                } else {
                    (composite.creditCardComposite.model as CreditCardModel).show()
                    (composite.nextButton.model as LegacyButtonModel)
                        .markEnabled(composite.creditCardComposite.model.areAllMandatoryFieldsCompleted())
                }
            }
            13 -> {
                val popup = target as ExpiredSubscriptionPopup
                val intent = value as Intent
                // Navigation happens only when the payment-success extra is true; a missing extra
                // reads as false and nothing happens.
                if (intent.getBooleanExtra("Key::payment_success", false)) {
                    val id = popup.space.id
                    sendNavigationCommand(NavigateToSpace(id, openMode = SpaceOpenMode.AFTER_PAYMENT))
                }
            }
            14 -> {
                val fragment = target as SearchSegmentFragment
                val e = value as CommandError
                e.message
                // The loading dialog closes and the requesting flag is cleared before the error
                // dialog appears.
                LoadingDialog.close()
                fragment.requesting = false
                DialogHelper.showErrorDialog(e)
            }
            else -> {
                // Reached for branch 15 and for any number not listed above.
                val model = target as ExternalSelectWalletModel
                value as OnboardingFooterModel
                // The analytics event is sent before the wallet model moves forward.
                Analytics.sendEvent(
                    "clicked member_funnel",
                    "click",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_go_to_confirmation_screen",
                )
                model.goForward()
            }
        }
    }

    // Every branch goes through the shared dispatcher, which calls acceptThrows.
    override fun accept(value: Any) {
        // Every case makes the identical call, so the branch number has no effect here; a new
        // branch needs a case only in acceptThrows.
        when (branch) {
            0 -> ConsumerDispatch.dispatch(this, value)
            1 -> ConsumerDispatch.dispatch(this, value)
            2 -> ConsumerDispatch.dispatch(this, value)
            3 -> ConsumerDispatch.dispatch(this, value)
            4 -> ConsumerDispatch.dispatch(this, value)
            5 -> ConsumerDispatch.dispatch(this, value)
            6 -> ConsumerDispatch.dispatch(this, value)
            7 -> ConsumerDispatch.dispatch(this, value)
            8 -> ConsumerDispatch.dispatch(this, value)
            9 -> ConsumerDispatch.dispatch(this, value)
            10 -> ConsumerDispatch.dispatch(this, value)
            11 -> ConsumerDispatch.dispatch(this, value)
            12 -> ConsumerDispatch.dispatch(this, value)
            13 -> ConsumerDispatch.dispatch(this, value)
            14 -> ConsumerDispatch.dispatch(this, value)
            else -> ConsumerDispatch.dispatch(this, value)
        }
    }
}
