/*
 * Hosts the screening-questions screen, which adds a spinner and the questions composite to the
 * body, both driven by models on ScreeningQuestionsFragmentModel. Each onResume fetches the
 * questions again and starts invite-request monitoring, and onStop stops that monitoring.
 */
package com.syrino.android.features.onboarding.screens.user.questions

import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.screens.user.questions.components.ScreeningQuestionsComposite

class ScreeningQuestionsFragment : BaseOnboardingFragment<ScreeningQuestionsFragmentModel>()
{
    override fun onResume()
    {
        super.onResume()

        viewModel.beginQuestionsFetch()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // The spinner is added before the composite, and setLoading in the view model shows only
        // one of the two at a time.
        addBodyComponent(SpinnerComponent(viewModel.spinnerModel))
        addBodyComponent(ScreeningQuestionsComposite(viewModel.screeningQuestionsModel))
    }

    override fun onStop()
    {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }

    override fun onSetupViewModel() = ScreeningQuestionsFragmentModel(this)
}
