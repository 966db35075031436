/*
 * Content of the "email sent" alert: texts, one OK action that returns to login, and a hidden
 * header. The fragment reads informerTextHtml for its footer.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseAlertFragmentModel
import com.syrino.android.features.onboarding.models.CallToActionModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class AlertNetworkListSentFragmentModel(handler: SubscriptionHandler) : BaseAlertFragmentModel(handler) {
    val informerTextHtml = MNString.fromStringRes(R.string.need_help_contact_support_arrow)

    /**
     * Created once, so every read of the getter returns the same object.
     */
    private val primaryCallToActionModel = CallToActionModel(
        MNString.fromStringRes(R.string.okay)
    ) { backToLogin() }

    override val screen: OnboardingScreen get() = OnboardingScreen.ALERT_NETWORK_LIST

    override fun getTitle(): MNString = MNString.fromStringRes(R.string.find_your_networks)

    override fun getSectionDescription(): MNString = MNString.fromStringRes(R.string.find_your_networks_description)

    override fun getSectionTitle(): MNString = MNString.fromStringRes(R.string.email_sent)

    override fun getPrimaryCallToActionModel(): CallToActionModel = primaryCallToActionModel

    /**
     * With a null secondary action this alert offers only the OK button.
     */
    override fun getSecondaryCallToActionModel(): CallToActionModel? = null

    /**
     * The getter runs on every read, so each read takes the base header and hides it again; it
     * stays null if the base gives none.
     */
    override val headerModel: OnboardingHeaderModel? get() {
        return super.headerModel?.apply {
            toggleHidden(true)
        }
    }
}
