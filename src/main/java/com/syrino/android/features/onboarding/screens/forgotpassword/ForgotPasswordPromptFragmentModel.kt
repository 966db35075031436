/*
 * Holds the state of the forgot-password prompt: the email field, the footer's Send button and the
 * contact support text. The field starts with the stored email when one is set, and each edit
 * re-checks the address to enable or disable Send. Pressing Send stores the typed address in the
 * onboarding credentials and replaces the view with the sending screen.
 */
package com.syrino.android.features.onboarding.screens.forgotpassword

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

class ForgotPasswordPromptFragmentModel(handler: SubscriptionHandler) :
    BaseOnboardingFragmentModel(handler) {
    val emailInputModel: EditModel
    override val footerModel: OnboardingFooterModel?
    val contactSupportModel: TextModel

    init {
        val editModel: EditModel = createEmailEditComponentModel().apply {
            // If the stored email is blank or null, the field keeps its default text.
            if (Onboarding.getUserCredentials().email.isNotBlankOrNull()) {
                setInputText(MNString.fromString(Onboarding.getUserCredentials().email))
            }
            setTextChangeHandler { onEmailChanged() }
        }
        emailInputModel = editModel
        // Built from the base footer. If the base returns null, footerModel stays null, none of
        // this setup runs, and onEmailChanged changes nothing.
        footerModel = super.footerModel?.apply {
            isNextButtonVisible = true
            isNextButtonEnabled = StringUtil.isValidEmailAddress(emailInputModel.inputText.get(handler.viewContext))
            nextButtonText = MNString.fromStringRes(R.string.send)
            onNextClickHandler = MNConsumer {
                // This must be saved before replaceView, because ForgotPasswordSendingFragment
                // reads the credentials in onResume to send the link.
                Onboarding.getUserCredentials().email = emailInputModel.inputText.get(handler.viewContext)

                navigator.replaceView(ForgotPasswordSendingFragment())
            }
        }
        contactSupportModel = TextModel().apply {
            setTextAsHtml(MNString.fromStringRes(R.string.need_help_contact_support_arrow))
            // Links keep their own styling instead of the theme's. The click handler is empty, so
            // taps are left to the fragment's link listener.
            useThemeForLinks = false
            setOnClickHandler { }
        }
    }

    /**
     * The footer model does not exist yet when the text handler is built, so the safe call skips
     * the update on any early invocation.
     */
    private fun onEmailChanged() {
        footerModel?.isNextButtonEnabled =
            StringUtil.isValidEmailAddress(emailInputModel.inputText.get(handler.viewContext))
        footerModel?.markDirty()
    }

    override fun onSetupHeaderModel(model: OnboardingHeaderModel) {
        model.apply {
            when {
                // With an intermediate network, the header shows that network's name and light
                // avatar. Otherwise it shows the app name and logo. The subtitle is the same in
                // both cases.
                Network.hasIntermediate() -> {
                    val intermediateNetwork = Network.intermediate()

                    superTitle = MNString.fromString(intermediateNetwork.name)
                    avatarUrl = intermediateNetwork.lightAvatarUrl
                }
                else -> {
                    superTitle = MNString.fromStringRes(R.string.app_name)
                    avatarResId = R.drawable.logo
                }
            }
            subTitle = MNString.fromStringRes(R.string.send_magic_link)
        }
    }


    override val screen: OnboardingScreen get() = OnboardingScreen.FORGOT_PASSWORD_PROMPT
}
