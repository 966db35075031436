/*
 * A full-screen popup that asks the user to accept the terms and to choose whether to get activity
 * and commercial emails, either during onboarding or for a signed-in session. The type passed to
 * create is stored in the fragment arguments and read lazily as popupType, which defaults to
 * SESSION when missing. onSetupComponents builds the title, the agreement text, three checkboxes
 * and a confirm button that starts disabled. The terms checkbox's click handler receives the
 * confirm button, and the confirm click goes to PrivacyAcceptConsumer with all three checkboxes
 * and this fragment. Only the SESSION type adds a button to sign in with a different account.
 */
package com.syrino.android.features.settings.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.onboarding.callbacks.ChatNavigationCallback
import app.settings.actions.PrivacyAcceptConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildActivityEmailConsentText
import com.syrino.android.extensions.buildCommercialEmailConsentText
import com.syrino.android.extensions.buildStrictTermsText
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import timber.log.Timber

@SuppressLint("WrongConstant")
class StrictPrivacyPopup : FullComponentFragment(), DisableSpaceContext
{
    //region Objects
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
    {
        companion object
        {
            // Int constants for popupType; any other value falls into the else branches below, so
            // isHostOrModerator gives false for it unless the CREATE_NETWORK strategy is active.
            const val ONBOARDING = 1
            const val SESSION = 2

            // Used only for the launch log, e.g. 2 gives "Session" and 7 gives "Invalid".
            fun toDebugString(type: Int) = when (type)
            {
                ONBOARDING -> "Onboarding"
                SESSION -> "Session"
                else -> "Invalid"
            }
        }
    }
    //endregion

    //region Data
    val popupType by lazy { getArgumentSafe(ARG_TYPE, Type.SESSION) }
    var wasShown = false
    var processing = false
    //endregion

    //region Accessors
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    // Recomputed on every read. The CREATE_NETWORK prime strategy returns true before the type is
    // checked. Otherwise SESSION asks the current user and ONBOARDING asks the onboarding
    // credentials of the invited user.
    val isHostOrModerator: Boolean get()
    {
        val isOffboarding = Onboarding.navigator.currentPrimeStrategyType == OnboardingStrategy.CREATE_NETWORK
        if (isOffboarding) return true

        return when (popupType)
        {
            Type.SESSION -> User.current().isHostOrModerator()
            Type.ONBOARDING -> Onboarding.userCredentials.isInvitedUserHostOrModerator()
            else -> false
        }
    }
    //endregion

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        Timber.d("Popup Launched As Type: ${Type.toDebugString(popupType)}")

        // Navigation is allowed only for the ONBOARDING type, and it is set before
        // super.onCreateView runs.
        setCanNavigate(popupType == Type.ONBOARDING)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSetupComponents()
    {
        // SESSION targets the current network and ONBOARDING the intermediate one; the flag also
        // picks the button theme and the sign-in button below.
        val isCurrentNetwork = popupType == Type.SESSION
        val space = Network.intermediate(isCurrentNetwork)
        // An existing intermediate network wins over the type. For example, ONBOARDING with a
        // current network but no intermediate one gets 6, because the second branch also needs
        // SESSION.
        val buttonStyle = when
        {
            Network.hasIntermediate() -> 2
            Network.hasCurrent() && isCurrentNetwork -> 1
            else -> 6
        }

        titleComponent.model
            .setColorStyle(0)
            .toggleShadow(false)
        // Only the ONBOARDING title keeps its primary left item.
        if (popupType != Type.ONBOARDING)
        {
            titleComponent.model.removePrimaryLeftItem()
        }
        titleComponent.attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(TextComponent.create(
                R.string.tos_agree_to_continue,
                2162976))

        addBodyComponent(DividerComponent.spaceDivider20dp())
        // The terms text is set as HTML with links enabled, and space.isValid is passed along with
        // it.
        val termsCheckBoxModel = CheckBoxComponent(CheckBoxModel()
            .setSupportHyperlinks(true)
            .setTextAsHtml(space.buildStrictTermsText(), space.isValid))
            .setStyle(0)
            .setColorStyle(buttonStyle)
            .setTextColorStyle(4)

        addBodyComponent(termsCheckBoxModel)
        addBodyComponent(DividerComponent.spaceDivider10dp())

        // Both email consent texts change with isHostOrModerator, read once each at setup.
        val checkBoxActivityEmail = CheckBoxComponent(CheckBoxModel()
            .setSupportHyperlinks(true)
            .setText(space.buildActivityEmailConsentText(isHostOrModerator)))
            .setStyle(0)
            .setColorStyle(buttonStyle)
            .setTextColorStyle(4)

        addBodyComponent(checkBoxActivityEmail)
        addBodyComponent(DividerComponent.spaceDivider10dp())

        val checkBoxCommercialEmail = CheckBoxComponent(CheckBoxModel()
            .setSupportHyperlinks(true)
            .setText(space.buildCommercialEmailConsentText(isHostOrModerator)))
            .setStyle(0)
            .setColorStyle(buttonStyle)
            .setTextColorStyle(4)

        addBodyComponent(checkBoxCommercialEmail)
        addBodyComponent(DividerComponent.spaceDivider40dp())

        // The button starts disabled; nothing in this method enables it, so that is left to the
        // handlers it is given.
        val confirmButton = ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.confirm)
            componentStyle = FillButtonStyle()
            setThemeContext(
                if (isCurrentNetwork) Network.current().theme else Network.intermediate().theme,
                isCurrentNetwork)
            markEnabled(false)
            setOnClickHandler(
                PrivacyAcceptConsumer(
                    termsCheckBoxModel,
                    this@StrictPrivacyPopup,
                    checkBoxActivityEmail,
                    checkBoxCommercialEmail))
        })

        addBodyComponent(confirmButton)

        // Set after the confirm button exists because the callback needs it; this is the only
        // place the terms box and the confirm button are handed to the same object.
        termsCheckBoxModel.model.setOnClickHandler(
            ChatNavigationCallback(
                this,
                confirmButton,
                termsCheckBoxModel))

        // The alternate sign-in button exists only for SESSION popups.
        if (isCurrentNetwork)
        {
            val signInButton = LegacyButtonComponent.create(
                R.string.sign_in_with_a_different_account,
                251)
            signInButton.model.setOnClickHandler(
                app.callbacks5.ActionConsumer(this, 18))
            addBodyComponent(signInButton)
        }

        withBodyMarginsRes(
            R.dimen.pixel_20dp,
            R.dimen.pixel_20dp,
            null,
            null)
    }
    //endregion

    //region DisabledSpacesContext
    override fun isPopupNavigation() = true
    //endregion

    companion object
    {
        private const val ARG_TYPE = "type"

        // Hides the keyboard before building the popup. A new fragment has no arguments yet, so a
        // new Bundle is made, and the Int type is boxed and stored under ARG_TYPE for popupType to
        // read later.
        @JvmStatic
        fun create(
            type: Int
        ): StrictPrivacyPopup {
            AppUtil.hideKeyboard()
            val popup = StrictPrivacyPopup()
            val arguments = popup.arguments ?: Bundle()
            val values = mutableMapOf<String, Any>(ARG_TYPE to type)
            for ((key, value) in values)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }
}
