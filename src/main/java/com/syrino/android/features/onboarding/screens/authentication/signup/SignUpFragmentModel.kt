/*
 * Holds the sign-up form: name, email and password fields, a create-account button, social sign-in
 * buttons and the sign-in and terms text. Name and email fields copy their trimmed text into the
 * shared userFirstName, userLastName and userEmailAddress on blur, and read them back as their
 * starting text. Password edits restart a 500 ms delayed rating that sends the email and password
 * to NetworkPresenter.ratePassword. The result is kept in lastStrengthResult and shown on the
 * password field. Submitting, from the button or the Done key, goes through validateAndSubmit,
 * which makes sure the current password is rated, checks the fields in order and only then calls
 * the subclass's onSignUpButtonPressed.
 */
package com.syrino.android.features.onboarding.screens.authentication.signup

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.features.onboarding.models.buildShortTermsText
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.component.edit.EditComponentFocusedStyle
import com.syrino.android.features.onboarding.component.edit.EditComponentOnboardingStyle
import com.syrino.android.features.onboarding.component.edit.EditComponentSuccessStyle
import com.syrino.android.features.onboarding.component.edit.EditComponentWarningStyle
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel
import timber.log.Timber

/**
 * Subclasses supply the three social button models and onSignUpButtonPressed, which gets a
 * callback that must run when the sign-up attempt ends.
 */
@StabilityInferred(parameters = 0)
abstract class SignUpFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{

    /**
     * Taken once from the base footer and hidden with gone(). The footerModel override returns
     * this same instance so the footer stays hidden; it is null when the base has no footer.
     */
    private val hiddenFooterModel = super.footerModel?.apply { gone() }

    // Rates the password once the user has stopped typing for a moment
    val passwordRateDelay = MNDelayed(500L, object : () -> Unit {
        // Runs with a null callback, so a rating started by typing or blur only updates the field
        // and button and never submits.
        override fun invoke()
        {
            // Recorded before the request so validateAndSubmit can tell whether the text on screen
            // is the text being rated.
            lastCheckedPassword = passwordModel.inputText.get(handler)
            ratePassword(null)
        }
    })

    /**
     * Starts from userFirstName, so text kept from earlier shows again when the model is rebuilt;
     * on blur the trimmed text is stored back.
     */
    val firstNameModel =
        EditModel().apply {
            setHintText(MNString.fromStringRes(R.string.first_name))
            inputStyle = EditComponentInputStyle.NAME
            defaultComponentStyle = EditComponentOnboardingStyle()
            focusedComponentStyle = EditComponentFocusedStyle()
            errorComponentStyle = EditComponentWarningStyle()
            imeOptions = EditComponentImeOptions.ACTION_NEXT
            setInputText(userFirstName)
            setThemeContext(contextualNetwork.theme, false)
            setOnFocusChangedHandler { hasFocus ->
                if (!hasFocus) {
                    val trimmedText = inputText.get(handler).trim()
                    userFirstName = trimmedText
                }
            }
        }

    /**
     * Follows the same rules as the first-name field, backed by userLastName.
     */
    val lastNameModel =
        EditModel().apply {
            setHintText(MNString.fromStringRes(R.string.last_name))
            inputStyle = EditComponentInputStyle.NAME
            defaultComponentStyle = EditComponentOnboardingStyle()
            focusedComponentStyle = EditComponentFocusedStyle()
            errorComponentStyle = EditComponentWarningStyle()
            imeOptions = EditComponentImeOptions.ACTION_NEXT
            setInputText(userLastName)
            setThemeContext(contextualNetwork.theme, false)
            setOnFocusChangedHandler { hasFocus ->
                if (!hasFocus) {
                    val trimmedText = inputText.get(handler).trim()
                    userLastName = trimmedText
                }
            }
        }

    /** The field that the first name's next action moves to. */
    val nextField: EditModel get() = lastNameModel

    val emailModel: EditModel =
        createEmailEditComponentModel().apply {
            imeOptions = EditComponentImeOptions.ACTION_NEXT
            setOnFocusChangedHandler { hasFocus ->
                if (!hasFocus) {
                    val trimmedText = inputText.get(handler).trim()
                    // The stored address is updated only on blur. Validation reads emailModel
                    // directly and trims the text itself.
                    userEmailAddress = trimmedText
                }
            }
            setInputText(userEmailAddress)
        }

    /**
     * Each text change cancels and restarts the delay, so only the last of a quick burst of
     * keystrokes leads to a rating. For example, typing three characters within 500 ms gives one
     * request. Gaining focus cancels a pending rating and losing focus starts one.
     */
    val passwordModel: EditModel =
        createPasswordEditComponentModel().apply {
            defaultComponentStyle = EditComponentOnboardingStyle()
            focusedComponentStyle = EditComponentFocusedStyle()
            errorComponentStyle = EditComponentWarningStyle()
            successComponentStyle = EditComponentSuccessStyle()
            setTextChangeHandler {
                passwordRateDelay.cancel()
                passwordRateDelay.run()
            }

            imeOptions = EditComponentImeOptions.ACTION_DONE
            // The Done key takes the same validated path as the button.
            setEditorActionHandler { submitFromButton() }
            setOnFocusChangedHandler { hasFocus -> if (hasFocus) passwordRateDelay.cancel() else passwordRateDelay.run() }
        }

    /**
     * Starts disabled and becomes enabled only once a rating returns with no error on the password
     * field, or when a submit attempt begins.
     */
    val createAccountButtonModel: ButtonModel =
        createPrimaryActionButtonModel(MNString.fromStringRes(R.string.create_account)).apply {
            componentStyle = FillButtonStyle()
            setOnClickHandler { submitFromButton() }
            markEnabled(false)
            markDirty()
        }

    abstract val facebookSignInButtonModel : SocialSignInButtonModel

    abstract val googleSignInButtonModel : SocialSignInButtonModel

    abstract val linkedInSignInButtonModel : SocialSignInButtonModel

    val signInTextModel = createLinkButtonModel().apply {
        setTextAsHtml(MNString.fromStringRes(R.string.already_have_an_account_template))
        setHtmlLinkClickEnabled(false)
        useThemeForLinks = false
        setOnClickHandler { }
    }

    val termsContainerModel = ContainerModel().apply { setTermsColor() }

    override fun onSetupHeaderModel(model: OnboardingHeaderModel)
    {
        // The subtitle is set after the base setup, so it is the value left on the header.
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.create_account)
    }

    /**
     * Called only after every check in validateAndSubmit passes.
     */
    abstract fun onSignUpButtonPressed(onFinish: MNAction)

    // Shared by the button and the keyboard's Done key; the button is released once the sign-up
    // attempt has finished.
    private fun submitFromButton() =
        validateAndSubmit { onSignUpButtonPressed { createAccountButtonModel.markIdle() } }

    // Social sign-up: each provider runs as a bypass strategy and, once it returns, the flow
    // continues to completion.
    fun onGoogleSignInButtonPressed(model: SocialSignInButtonModel) = onGoogleAuthButtonClicked()

    fun onFacebookSignInButtonPressed(model: SocialSignInButtonModel) = onFacebookAuthButtonClicked()

    fun onLinkedInSignInButtonPressed(model: SocialSignInButtonModel) = onLinkedInAuthButtonClicked()

    /**
     * Google and Facebook hand off to Onboarding's intermediate login calls; only LinkedIn chains
     * a follow-up step here.
     */
    fun onGoogleAuthButtonClicked() = Onboarding.startIntermediateGoogleLogin()

    fun onFacebookAuthButtonClicked() = Onboarding.startIntermediateFacebookLogin()

    fun onLinkedInAuthButtonClicked() =
        Onboarding.navigator.beginBypassStrategyWithCallback(OnboardingStrategy.LINKEDIN_AUTH) {
            beginStrategy(OnboardingStrategy.COMPLETION)
        }

    /**
     * Holds the text of the latest rating request. It is set before a request and again when it
     * succeeds, and cleared to null when the request fails, so the next submit rates again.
     */
    var lastCheckedPassword: String? = null

    /**
     * Either starts a rating and returns, or runs the checks once. Each check after the first runs
     * only if all earlier ones passed, so at most one field shows an error per attempt.
     */
    fun validateAndSubmit(onFinish: MNAction)
    {
        // A non-blank password that differs from the last rated one, or has no rating result yet,
        // is rated first, and this method re-enters itself once the rating arrives. The pending
        // delayed rating is cancelled so two requests for the same text do not race.
        if(!passwordModel.inputText.isBlank() && (passwordModel.inputText.get(handler) != lastCheckedPassword || lastStrengthResult == null))
        {
            passwordRateDelay.cancel()
            lastCheckedPassword = passwordModel.inputText.get(handler)
            // If the request fails, the error callback does not run this action, so that submit
            // attempt ends without further feedback.
            ratePassword(MNAction {
                validateAndSubmit(onFinish)
            })
            return
        }

        var shouldSubmit = true
        // On success the button stays busy; the callback from submitFromButton releases it when
        // the subclass finishes.
        createAccountButtonModel.markBusy(true)
        // Old messages on the name and email fields are cleared before the checks. The password
        // message is left alone because it carries the strength text.
        listOf(firstNameModel, lastNameModel, emailModel).forEach {
            it.setLeftMessageText(MNString.EMPTY)
            it.markDirty()
        }

        createAccountButtonModel.markEnabled(true)
        createAccountButtonModel.markDirty()

        // Handle Fields marked as required; only the first empty one is flagged
        val requiredFields = listOf(firstNameModel, lastNameModel)
        // When both names are blank, only the first name gets the required-field message.
        val blankField = requiredFields.firstOrNull { it.inputText.isBlank() }
        if (blankField != null)
        {
            blankField.setLeftMessageText(MNString.fromStringRes(R.string.required_field))
            blankField.setHasError(true)
            blankField.markDirty()
            Timber.e("Required field not filled out")
            shouldSubmit = false
        }

        // Validate email
        if (shouldSubmit && !StringUtil.isValidEmailAddress(emailModel.inputText.get(handler).trim()))
        {
            emailModel.setLeftMessageText(MNString.fromStringRes(R.string.error_email_invalid))
            emailModel.setHasError(true)
            emailModel.markDirty()
            Timber.e("Invalid Email Address")
            shouldSubmit = false
        }

        // Validate password length
        val minimumPasswordLength = AppConfig.getMinimumPasswordLength()
        if (shouldSubmit && passwordModel.inputText.get(handler).length < minimumPasswordLength)
        {
            passwordModel.setLeftMessageText(MNString.fromStringRes(R.string.use_6_or_more, minimumPasswordLength))
            passwordModel.setHasError(true)
            passwordModel.markPropertyChanged("LEFT_MESSAGE")
            Timber.e("Invalid Password Length")
            shouldSubmit = false
        }

        // Validate password strength; without a rating result the form is not submitted
        if (shouldSubmit && lastStrengthResult == null)
        {
            shouldSubmit = false
        }
        else if (shouldSubmit && passwordModel.inputText.get(handler) == lastCheckedPassword)
        {
            // A rejected rating shows the service's strength text as the error.
            if (lastStrengthResult?.reject == true)
            {
                passwordModel.setLeftMessageText(MNString.fromString(lastStrengthResult?.strength ?: String.empty()))
                passwordModel.setHasError(true)
                passwordModel.markPropertyChanged("LEFT_MESSAGE")
                Timber.e("Password Too Weak")
                shouldSubmit = false
            }
        }

        if(shouldSubmit)
        {
            AppUtil.hideKeyboard()
            onFinish.run()
        }
        else
        {
            // A failed attempt leaves the button disabled until a later rating comes back without
            // an error.
            createAccountButtonModel.markEnabled(false)
            createAccountButtonModel.markIdle()
        }
    }

    /**
     * Cleared at the start of every rating, so null also covers a request still in flight.
     */
    var lastStrengthResult: PasswordStrengthData? = null

    /**
     * Does nothing without a result. A strength of "weak", in any letter case, shows the length
     * hint resource; any other value shows the strength text as given.
     */
    fun applyPasswordStrength()
    {
        val password = lastStrengthResult ?: return

        passwordModel.setLeftMessageText(when(password.strength.lowercase())
        {
            "weak" -> MNString.fromStringRes(R.string.use_6_or_more)
            else -> MNString.fromString(password.strength)
        })

        passwordModel.setHasSuccess(PasswordStrength.isSufficientStrength(password.status))
        // Error is always the opposite of success, so the field shows exactly one of the two
        // states after a rating.
        passwordModel.setHasError(!passwordModel.hasSuccess)
    }

    fun ratePassword(onRated: MNAction?)
    {
        // Clearing here makes validateAndSubmit refuse to submit while this request is pending.
        lastStrengthResult = null
        val password = passwordModel.inputText.get(handler)
        // An empty password clears the field's state and disables the button without a request,
        // and onRated is not run.
        if(password.isEmpty())
        {
            createAccountButtonModel.markEnabled(false)
            passwordModel.setLeftMessageText(MNString.EMPTY)
            passwordModel.setHasError(false)
            passwordModel.setHasSuccess(false)
            passwordModel.markPropertyChanged("LEFT_MESSAGE")
            return
        }

        // The untrimmed email field text is sent with the password.
        NetworkPresenter.ratePassword(handler, emailModel.inputText.get(handler), password, {
            lastStrengthResult = it
            applyPasswordStrength()
            createAccountButtonModel.markEnabled(!passwordModel.hasError)
            passwordModel.markPropertyChanged("LEFT_MESSAGE")
            // Runs before lastCheckedPassword is set below; validateAndSubmit sets that field
            // itself before starting the request, so the re-entered call sees a match.
            onRated?.run()
            lastCheckedPassword = password
        }, { lastCheckedPassword = null })
    }

    /**
     * Identifies this model as the sign-up screen to the onboarding flow.
     */
    override val screen: OnboardingScreen get() = OnboardingScreen.SIGN_UP

    override val footerModel: OnboardingFooterModel? get() = hiddenFooterModel

    /**
     * Return the same instances as the firstNameModel and lastNameModel properties.
     */
    fun getFirstName(): EditModel = firstNameModel
    fun getLastName(): EditModel = lastNameModel

    /**
     * Built again from Network.intermediate() on each call rather than cached.
     */
    fun getInformerTextHtml(): MNString = Network.intermediate().buildShortTermsText(true)

    // Hook for subclasses once their components exist
    open fun onComponentsCreated() {}

}
