/*
 * Holds the email field for the network-list request, pre-filled from
 * Onboarding.userCredentials.email, and sets up the footer with a Send button. Typing is routed
 * through NetworkPromptTextListener. Send clicks go to a BoundConsumer that holds the subscription
 * handler. showInvalidEmail marks the field with an error message.
 */
package com.syrino.android.features.onboarding.screens

import app.actions5.BoundConsumer
import app.onboarding.callbacks.NetworkPromptTextListener
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Asks for the email address that the list of the user's networks is sent to.
 */
class NetworkListPromptFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.NETWORK_LIST_PROMPT

  override fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    model.superTitle = MNString.fromStringRes(R.string.app_name)
    model.avatarResId = R.drawable.logo
    model.subTitle = MNString.fromStringRes(R.string.find_your_networks)
  }

  /**
   * Initialised before the init block attaches the text handler, so the pre-filled address is set
   * while no NetworkPromptTextListener is installed yet.
   */
  val emailModel: EditModel = createEmailEditComponentModel().apply {
    setInputText(MNString.fromString(Onboarding.userCredentials.email))
  }

  override fun onSetupFooterModel(model: OnboardingFooterModel)
  {
    super.onSetupFooterModel(model)
    model.setNextButtonAsSend()
    // Evaluated once when the footer is set up; for example, an empty stored email makes inputText
    // blank, so Send starts disabled.
    model.isNextButtonEnabled = emailModel.inputText.isNotBlank()
    model.onNextClickHandler = com.syrino.android.app.callbacks.MNConsumer { BoundConsumer(this, handler, 1).accept(it) }
  }

  init
  {
    emailModel.setTextChangeHandler { text -> NetworkPromptTextListener(this, emailModel).accept(null, text) }
  }

  fun showInvalidEmail()
  {
    // The message and the error flag are both set before markDirty, so a single dirty mark covers
    // both changes.
    emailModel.setLeftMessageText(MNString.fromStringRes(R.string.error_email_invalid))
    emailModel.setHasError(true)
    emailModel.markDirty()
  }
}
