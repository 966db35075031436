/*
 * Supplies the name step's header, the name field and the footer. The name field is pre-filled
 * from Onboarding.networkRegistration.name. The footer shows the action button, enables Next only
 * if the field is non-blank at setup time, and routes Next clicks to an ActionResultConsumer.
 * Typing goes through NetworkNameTextListener. applySuggestedName writes a name into the field and
 * clears the action button's busy state.
 */
package com.syrino.android.features.onboarding.screens

import app.dispatch5.SwitchConsumer
import app.events.callbacks.ActionResultConsumer
import app.onboarding.callbacks.NetworkNameTextListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Name step of network creation; the footer's action button asks the server for a name.
 */
class NetworkNameFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.NETWORK_NAME

  override fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    model.superTitle = MNString.fromStringRes(R.string.app_name)
    model.avatarResId = R.drawable.logo
    model.subTitle = MNString.fromStringRes(R.string.community_create_wrapped)
  }

  val nameInput: EditModel = EditModel().apply {
    // A null stored name becomes an empty field, which in turn disables Next in
    // onSetupFooterModel.
    setInputText(MNString.fromString(Onboarding.networkRegistration.name ?: ""))
  }

  override fun onSetupFooterModel(model: OnboardingFooterModel)
  {
    super.onSetupFooterModel(model)
    // Evaluated once at setup; for example, a stored name of "  " is blank, so Next starts
    // disabled until a later change updates it.
    model.isNextButtonEnabled = nameInput.inputText.isNotBlank()
    model.isActionButtonShown = true
    model.onNextClickHandler = MNConsumer { ActionResultConsumer(it, this, 3).accept(this) }
  }

  init
  {
    // Attached in init, after nameInput is initialised, so the pre-filled text set above does not
    // go through NetworkNameTextListener.
    nameInput.setTextChangeHandler { text -> NetworkNameTextListener(this).accept(null, text) }
  }

  /** Puts a suggested name in the field. */
  fun applySuggestedName(name: String)
  {
    nameInput.setInputText(MNString.fromString(name))
    nameInput.markDirty()
    // Busy is cleared only after the field has been updated. Next follows the new name, so a blank
    // suggestion disables it. One markDirty covers both footer changes.
    footerModel?.apply {
      isActionButtonBusy = false
      isNextButtonEnabled = name.isNotBlank()
      markDirty()
    }
  }
}
