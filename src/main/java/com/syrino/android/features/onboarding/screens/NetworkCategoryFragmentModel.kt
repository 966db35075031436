/*
 * Supplies the category step's header and footer, and gives the fragment the registration's
 * categories. The header shows the app name, the logo and a describe-yourself subtitle. The
 * footer's next button starts as Skip, and its clicks go to a CaseConsumer bound to this model.
 * The category list is not stored here; each access reads Onboarding.networkRegistration, so it
 * reflects whatever the fetch wrote there.
 */
package com.syrino.android.features.onboarding.screens

import app.ui.callbacks3.CaseConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * First step of creating a network: the categories that describe its creator.
 */
class NetworkCategoryFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.NETWORK_CATEGORY

  override fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    model.superTitle = MNString.fromStringRes(R.string.app_name)
    model.avatarResId = R.drawable.logo
    model.subTitle = MNString.fromStringRes(R.string.describe_yourself)
  }

  override fun onSetupFooterModel(model: OnboardingFooterModel)
  {
    // Base footer setup runs first, so the Skip label and click handler set below win over any
    // values the base sets for them.
    super.onSetupFooterModel(model)
    model.setNextButtonAsSkip()
    model.onNextClickHandler = MNConsumer { CaseConsumer(this, 7).accept(it) }
  }

  /** The registration's categories, filled once they are fetched. */
  val categories: List<SelectableCategory> get() = Onboarding.networkRegistration.categories
}
