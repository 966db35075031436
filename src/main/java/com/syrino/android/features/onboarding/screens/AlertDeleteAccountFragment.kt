/*
 * Confirmation alert for deleting an account; its view model comes from the current strategy's
 * factory and is cast to the concrete model.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.features.onboarding.BaseAlertFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen

class AlertDeleteAccountFragment : BaseAlertFragment<AlertDeleteAccountFragmentModel>() {
    override fun onSetupViewModel(): AlertDeleteAccountFragmentModel {
        // Throws ClassCastException if the strategy builds another model type for
        // ALERT_DELETE_ACCOUNT.
        return getStrategy().createViewModel(this, OnboardingScreen.ALERT_DELETE_ACCOUNT) as AlertDeleteAccountFragmentModel
    }
}
