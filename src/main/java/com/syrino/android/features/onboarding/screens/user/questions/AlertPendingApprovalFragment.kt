/*
 * Shows the pending-approval alert and ties invite-request monitoring to the fragment lifecycle.
 * Monitoring starts in onResume and stops in onStop, on the view model that onSetupViewModel
 * creates. The footer gets a signed-in-as component, built from the view model's signedInModel and
 * added after the base footer components.
 */
package com.syrino.android.features.onboarding.screens.user.questions

import com.syrino.android.R
import com.syrino.android.features.onboarding.BaseAlertFragment
import com.syrino.android.features.onboarding.component.SignedInAsComponent

class AlertPendingApprovalFragment : BaseAlertFragment<AlertPendingApprovalFragmentModel>()
{
    override fun onResume()
    {
        super.onResume()
        (viewModel as AlertPendingApprovalFragmentModel).startInviteRequestUpdateMonitoring()
    }

    override fun onSetupFooterComponents()
    {
        super.onSetupFooterComponents()

        val approverComponent = SignedInAsComponent((viewModel as AlertPendingApprovalFragmentModel).signedInModel)
        addFooterComponent(approverComponent)
        approverComponent.withVerticalMarginRes(R.dimen.pixel_15dp)
    }

    override fun onStop()
    {
        super.onStop()
        (viewModel as AlertPendingApprovalFragmentModel).stopInviteRequestUpdateMonitoring()
    }

    override fun onSetupViewModel() = AlertPendingApprovalFragmentModel(this)
}
