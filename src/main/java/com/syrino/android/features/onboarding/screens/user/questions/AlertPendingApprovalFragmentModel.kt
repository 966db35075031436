/*
 * Supplies the content of the pending-approval alert: the title, section title and description
 * strings, the screen identifier, and two call-to-action models. The base alert model reads the
 * call-to-action models through the primary and secondary getters. Sign-out can be reached from
 * the secondary call to action and from the signed-in-as component, and both paths end in
 * onSignOutClicked.
 */
package com.syrino.android.features.onboarding.screens.user.questions

import com.syrino.android.contexts.MBApplication
import android.widget.Toast
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.component.signedinas.onboarding.SignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.models.BaseAlertFragmentModel
import com.syrino.android.features.onboarding.models.CallToActionModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class AlertPendingApprovalFragmentModel (handler: SubscriptionHandler) : BaseAlertFragmentModel(handler)
{
    //region Models
    private val seeStatusCallToActionModel = CallToActionModel(MNString.fromStringRes(R.string.see_status)) {
        Toast.makeText(MBApplication.getContext(), "TODO: KT - Review with Morgan - need link to status url here?", Toast.LENGTH_LONG).show()
    }
    private val signOutCallToActionModel = CallToActionModel(MNString.fromStringRes(R.string.sign_out), this::onSignOutClicked)
    /**
     * Runs after the two call-to-action fields above are built. It replaces the click handler of
     * the inherited secondaryButtonModel with a BranchingConsumer given the handler, that button
     * model and the value 6. When secondaryButtonModel is null nothing changes.
     */
    init { secondaryButtonModel?.let { it.setOnClickHandler(app.consumers2.BranchingConsumer(handler, it, 6)) } }

    /**
     * Public because the fragment builds its SignedInAsComponent from this model. The onboarding
     * style sets how the component looks.
     */
    val signedInModel = SignedInAsModel().apply {
        componentStyle = SignedInAsOnboardingStyle()
        onClickHandler = { handleSignOutClicked() }
    }
    //endregion

    override val screen get() = OnboardingScreen.ALERT_PENDING_APPROVAL
    override fun getPrimaryCallToActionModel() = seeStatusCallToActionModel
    override fun getSecondaryCallToActionModel() = signOutCallToActionModel

    override fun getTitle() = MNString.fromStringRes(R.string.pending_approval)
    override fun getSectionTitle() = MNString.fromStringRes(R.string.your_request_join)
    override fun getSectionDescription() = MNString.fromStringRes(R.string.pending_approval_description_template)

    //region Handlers
    private fun handleSignOutClicked()
    {
        onSignOutClicked()
    }
    //endregion
}
