/*
 * Shows the alert that appears after the email is sent. Each resume asks the model to start
 * realtime monitoring, and the model allows only one registration.
 */
package com.syrino.android.features.onboarding.screens.forgotpassword

import com.syrino.android.features.onboarding.BaseAlertFragment

class AlertPasswordSentFragment : BaseAlertFragment<AlertPasswordSentFragmentModel>() {
    public override fun onSetupViewModel(): AlertPasswordSentFragmentModel {
        return AlertPasswordSentFragmentModel(this)
    }

    override fun onResume() {
        super.onResume()
        (viewModel as AlertPasswordSentFragmentModel).beginRealtimeMonitoring()
    }
}
