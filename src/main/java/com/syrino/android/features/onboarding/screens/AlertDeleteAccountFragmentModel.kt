/*
 * Supplies the text and the two actions for the delete-account alert, which the base alert
 * fragment lays out. The primary action starts deleteAccount with the same subscription handler
 * given to the base model.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.models.BaseAlertFragmentModel
import com.syrino.android.features.onboarding.models.CallToActionModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class AlertDeleteAccountFragmentModel(
    handler: SubscriptionHandler
) : BaseAlertFragmentModel(
    handler = handler
) {
    /**
     * Built once per model, so each call to the getter returns the same instance, and its click
     * runs deleteAccount(handler).
     */
    private val primaryCallToActionModel = CallToActionModel(
        MNString.fromStringRes(R.string.delete_button_title)
    ) { deleteAccount(handler) }

    private val secondaryCallToActionModel = CallToActionModel(
        MNString.fromStringRes(R.string.back)
    ) {}

    /**
     * Must match the screen the fragment passes to createViewModel, so the strategy routes this
     * model correctly.
     */
    override val screen: OnboardingScreen get() {
        return OnboardingScreen.ALERT_DELETE_ACCOUNT
    }

    override fun getTitle(): MNString {
        return MNString.fromStringRes(R.string.delete_account)
    }

    override fun getSectionDescription(): MNString {
        return MNString.fromStringRes(R.string.delete_account_explanation)
    }

    override fun getSectionTitle(): MNString {
        return MNString.fromStringRes(R.string.delete_account_title)
    }

    override fun getPrimaryCallToActionModel(): CallToActionModel {
        return primaryCallToActionModel
    }

    override fun getSecondaryCallToActionModel(): CallToActionModel {
        return secondaryCallToActionModel
    }
}
