/*
 * Lays out the sign-up screen from a SignUpFragmentModel that the onboarding strategy creates, so
 * field, button and social-button behaviour all come from that model's subclass. Setup stacks the
 * body from top to bottom: a name row, email, password, the create-account button, sign-in text, a
 * divider, a titled group of three social sign-in buttons and a spacer. A terms block goes into
 * the informer area only when the model's informer HTML is not empty, and that block is then shown
 * or hidden along with the keyboard.
 */
package com.syrino.android.features.onboarding.screens.authentication.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.component.SocialSignInButtonComponent
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.utils.KeyboardHandler

class SignUpFragment : BaseOnboardingFragment<SignUpFragmentModel>()
{
    /**
     * Assigned in onSetupComponents; reading either field before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstNameInput: EditComponent
    private lateinit var lastNameInput: EditComponent
    /**
     * Set only when informer text exists; the keyboard listener reads it through a safe call.
     */
    var termsContainer: ContainerComponent? = null

    override fun onSetupViewModel(): SignUpFragmentModel
    {
        // The cast throws ClassCastException if the strategy returns a view model of another type;
        // the strategy, not this fragment, decides which subclass is used.
        val strategyModel = strategy.createViewModel(this, OnboardingScreen.SIGN_UP)

        return strategyModel as SignUpFragmentModel
    }

    override fun onCreateComponents(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?)
    {
        super.onCreateComponents(inflater, container, savedInstanceState)

        // Called after the base creation step; NetworkCreateSignUpFragmentModel uses this hook to
        // hide signInTextModel.
        viewModel.onComponentsCreated()
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // The 4dp right margin here and the 4dp left margin on the last-name field leave an 8dp
        // gap between the two halves of the row.
        firstNameInput = EditComponent(viewModel.getFirstName()).apply {
            withRightMarginRes(R.dimen.pixel_4dp)
        }

        lastNameInput = EditComponent(viewModel.getLastName()).apply {
            withLeftMarginRes(R.dimen.pixel_4dp)
        }

        addBodyComponent(
                HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
                    model.columnWidth = 0

                    setLeftComponent(firstNameInput)
                    setRightComponent(lastNameInput)

                    withBottomMarginRes(R.dimen.pixel_8dp)
                })

        addBodyComponent(EditComponent(viewModel.emailModel).apply {
            withBottomMarginRes(R.dimen.pixel_8dp)
        })

        addBodyComponent(EditComponent(viewModel.passwordModel).apply {
            withBottomMarginRes(R.dimen.pixel_65dp)
        })

        addBodyComponent(ButtonComponent(viewModel.createAccountButtonModel).apply {
            withBottomMarginRes(R.dimen.pixel_24dp)
        })

        addBodyComponent(TextComponent(viewModel.signInTextModel).apply {
            setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
            withBottomMarginRes(R.dimen.pixel_80dp)
            setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
        })

        addBodyComponent(DividerComponent.separator(MNColor.white_alpha15).apply {
            withBottomMarginRes(R.dimen.pixel_40dp)
        })

        addBodyComponent(TextComponent(TextModel().apply {
            setText(MNString.fromStringRes(R.string.group_alternate_login_title))
        }).apply {
            setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        })

        // Both network subclasses override these properties, so their click handlers come from the
        // model.
        addBodyComponent(SocialSignInButtonComponent(viewModel.googleSignInButtonModel))
        addBodyComponent(SocialSignInButtonComponent(viewModel.facebookSignInButtonModel))
        addBodyComponent(SocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))

        // Spacer below the social sign-in buttons
        addBodyComponent(ContainerComponent(ContainerModel().apply {
            setFixedHeightRes(R.dimen.pixel_56dp)
        }))

        // takeIf turns informer text equal to MNString.EMPTY into null. The early return then
        // skips the terms container and the keyboard listener, leaving termsContainer null.
        val signUpTermsMNString = viewModel.getInformerTextHtml()
            .takeIf { it != MNString.EMPTY }

        if (signUpTermsMNString == null) return

        // The container is built on termsContainerModel, whose visibility the keyboard listener
        // below toggles; its only child is the footnote-styled HTML text.
        termsContainer = ContainerComponent(viewModel.termsContainerModel).apply {
            setStyle(ContainerComponent.Style.BOX)
            withHorizontalPaddingRes(R.dimen.pixel_16dp)
            withVerticalPaddingRes(R.dimen.pixel_8dp)

            val innerText = TextModel().apply {
                setTextAsHtml(signUpTermsMNString)
                useThemeForLinks = false
            }

            val termsText = TextComponent(innerText).apply {
                setStyle(TextStyle.FOOTNOTE)
            }

            withInformerHorizontalAlignment(1)

            addChild(termsText)
        }

        addInformerComponent(termsContainer!!)

        // The terms block is hidden while the keyboard is open, as on the sign-in screen. This
        // listener is bound only when terms text exists.
        KeyboardHandler.bindKeyboardListener(rootView, this) { isKeyboardVisible ->
            termsContainer?.model?.toggleVisible(!isKeyboardVisible)
        }
    }
}
