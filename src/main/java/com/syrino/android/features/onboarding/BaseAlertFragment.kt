/*
 * Lays out an onboarding screen as an alert: a bold title above a regular description, both
 * left-aligned in the body, with one or two buttons in the footer. The body is filled after the
 * parent's setup, which has already created viewModel through onSetupViewModel. The buttons are
 * added through the parent's footer hook, so they sit above any onboarding footer.
 */
package com.syrino.android.features.onboarding

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.models.BaseAlertFragmentModel
import com.syrino.android.ui.components.TextComponent

abstract class BaseAlertFragment<BA : BaseAlertFragmentModel> : BaseOnboardingFragment<BA>() {

  override lateinit var viewModel: BA

  override fun onSetupComponents() {
    super.onSetupComponents()

    addBodyComponent(TextComponent(viewModel.sectionTitleTextModel).apply {
      style = TextStyle.TEXT_STYLE_3_WHITE_BOLD
      horizontalAlignment = HorizontalAlignmentStyle.LEFT
      withBottomMarginRes(R.dimen.pixel_16dp)
    })

    addBodyComponent(TextComponent(viewModel.sectionDescriptionTextModel).apply {
      style = TextStyle.TEXT_STYLE_3_WHITE_REGULAR
      horizontalAlignment = HorizontalAlignmentStyle.LEFT
    })
  }

  override fun onSetupFooterComponents() {
    addFooterComponent(ButtonComponent(viewModel.primaryButtonModel).apply {
      withHorizontalMarginsRes(R.dimen.pixel_15dp)
      withVerticalMarginRes(R.dimen.pixel_15dp)
    })

    // With no secondary model only the primary button appears. The secondary gets no top margin,
    // so the primary's 15dp bottom margin is the gap between the two buttons.
    viewModel.secondaryButtonModel?.let {
      addFooterComponent(ButtonComponent(it).apply {
        withHorizontalMarginsRes(R.dimen.pixel_15dp)
        withBottomMarginRes(R.dimen.pixel_16dp)
      })
    }
  }

  abstract override fun onSetupViewModel(): BA
}
