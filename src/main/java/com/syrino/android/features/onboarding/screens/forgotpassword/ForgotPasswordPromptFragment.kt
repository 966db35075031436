/*
 * Lays out the forgot-password prompt: an explanation text and an email field in the body, and a
 * contact support line in the informer area. The field and the support text are bound to models
 * that ForgotPasswordPromptFragmentModel owns. That model handles the input and decides whether
 * the Send button is enabled.
 */
package com.syrino.android.features.onboarding.screens.forgotpassword

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

class ForgotPasswordPromptFragment : BaseOnboardingFragment<ForgotPasswordPromptFragmentModel>() {
    public override fun onSetupViewModel(): ForgotPasswordPromptFragmentModel {
        return ForgotPasswordPromptFragmentModel(this)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        addBodyComponent(TextComponent(TextModel()).apply {
            model.setText(MNString.fromStringRes(R.string.magic_link_explanation))
            setStyle(3145744)
            setHorizontalAlignment(0)
            withBottomMarginRes(R.dimen.pixel_27dp)
        })

        // Bound to emailInputModel. Its change handler re-checks the address and updates the
        // footer.
        addBodyComponent(EditComponent(viewModel.emailInputModel).apply {
            withBottomMarginRes(R.dimen.pixel_8dp)
        })

        val contactSupportComponent = TextComponent(viewModel.contactSupportModel).apply {
            withBottomMarginRes(R.dimen.pixel_16dp)
            setStyle(TextStyle.FOOTNOTE)
        }
        withInformerHorizontalAlignment(1)
        addInformerComponent(contactSupportComponent)
        // A tapped link's URL is passed to DeepLinkManager, and a null link is ignored.
        contactSupportComponent.setOnLinkClickedListener { _, link ->
            link?.let { DeepLinkManager.handleLink(it.url) }
        }
    }
}
