/*
 * Lays out the membership status screen from its view model: a spinner and a description text in
 * the body, and three footer buttons for the primary action, the account and sign-out. Each
 * onResume asks the model to refreshStatus. The numbered step rows are not built at setup; the
 * fragment hands renderSteps to the model as onLayoutChanged, and the rows are rebuilt whenever
 * the model runs it through refreshLayout. onSetupComponents must run before any refresh can
 * redraw the rows, since it is what installs that callback.
 */
package com.syrino.android.features.onboarding.screens.user.membershipstatus

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.MembershipStatusStep
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

/**
 * Membership status screen: a spinner while the status is checked, then one row per membership
 * step, the problem's description and the buttons that act on it.
 */
class MembershipStatusFragment : BaseOnboardingFragment<MembershipStatusFragmentModel>()
{
  /**
   * Step rows currently in the body, kept so renderSteps can remove exactly these before adding
   * new ones; without this list, old rows would pile up on every refresh.
   */
  private val stepComponents = mutableListOf<BaseComponent<*, *>>()
  /**
   * Assigned in onSetupComponents; reading it before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var descriptionComponent: TextComponent

  override fun onSetupViewModel(): MembershipStatusFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.MEMBERSHIP_STATUS) as MembershipStatusFragmentModel

  override fun onSetupComponents()
  {
    super.onSetupComponents()

    addBodyComponent(SpinnerComponent(viewModel.loadingComponent))

    descriptionComponent = TextComponent(viewModel.descriptionModel).apply {
      withTopMarginRes(R.dimen.pixel_16dp)
    }
    addBodyComponent(descriptionComponent)

    // Until this runs, the model's refreshLayout does nothing because onLayoutChanged is still
    // null.
    viewModel.onLayoutChanged = com.syrino.android.app.callbacks.MNAction { renderSteps() }
  }

  override fun onSetupFooterComponents()
  {
    addFooterComponent(ButtonComponent(viewModel.buttonModel).apply {
      withHorizontalMarginsRes(R.dimen.pixel_15dp)
      withVerticalMarginRes(R.dimen.pixel_15dp)
    })
    addFooterComponent(ButtonComponent(viewModel.accountButtonModel).apply {
      withHorizontalMarginsRes(R.dimen.pixel_15dp)
      withBottomMarginRes(R.dimen.pixel_16dp)
    })
    addFooterComponent(ButtonComponent(viewModel.signOutModel).apply {
      withHorizontalMarginsRes(R.dimen.pixel_15dp)
      withBottomMarginRes(R.dimen.pixel_16dp)
    })
  }

  override fun onResume()
  {
    super.onResume()
    // Runs on every return to the foreground, so status changes made on other screens are picked
    // up again.
    viewModel.refreshStatus()
  }

  private fun renderSteps()
  {
    // Removes the previous rows first; clearing the list alone would leave stale rows in the body.
    stepComponents.forEach { removeBodyComponent(it) }
    stepComponents.clear()

    // Rows are numbered from 1, so with three steps the titles start with "1. ", "2. " and "3. ".
    viewModel.steps.forEachIndexed { index, step ->
      val component = TextComponent(createStepModel(index, step)).setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD).apply {
        withTopMarginRes(R.dimen.pixel_16dp)
      }
      stepComponents += component
    }
    // Rows are added only after the list is complete, in step order, and each is rendered and
    // populated right after it is added.
    stepComponents.forEach { addBodyComponent(it); it.renderAndPopulate() }
  }

  private fun createStepModel(index: Int, step: MembershipStatusStep) = TextModel().apply {
    // The title is resolved with the fragment's context, so this must run while the fragment is
    // attached; requireContext throws otherwise.
    setText(MNString.fromString("${index + 1}. ${step.title.get(requireContext())}"))
    // Active steps are enabled; every other state is disabled.
    if (step.state.isActive) markEnabled(true) else markEnabled(false)
    // Only steps with an action get a click handler here.
    if (step.hasAction) setOnClickHandler { step.execute() }
  }
}
