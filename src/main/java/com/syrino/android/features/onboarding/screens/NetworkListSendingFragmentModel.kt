/*
 * Drives the sending screen, which has no header or footer. It starts with a spinning spinner and
 * an upper label, and keeps the email-sent label hidden. send() asks NetworkPresenter to email the
 * network list to Onboarding.userCredentials.email, passing a DispatchAction2 as the success
 * callback. On failure it shows the error and goes back. isSent starts false and gates send().
 */
package com.syrino.android.features.onboarding.screens

import androidx.lifecycle.MutableLiveData
import app.handlers.DispatchAction2
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * Sends the list of the user's networks to the email given on the prompt; isSent turns true once
 * the server has accepted it.
 */
class NetworkListSendingFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.NETWORK_LIST_SENDING

  /**
   * With a null header and a null footer, the screen shows only its body.
   */
  override val headerModel: OnboardingHeaderModel? get() = null

  override val footerModel: OnboardingFooterModel? get() = null

  val isSent = MutableLiveData(false)

  val upperLabelModel = TextModel().apply { setText(MNString.fromStringRes(R.string.sending_email_link)) }

  val spinnerModel = FancySpinnerModel().apply { spin() }

  /**
   * Created with its text already set, but invisible from the start.
   */
  val lowerLabelModel = TextModel().apply {
    setText(MNString.fromStringRes(R.string.email_sent))
    invisible()
  }

  fun send()
  {
    // isSent.value is nullable, hence the comparison with true; both false and null let the
    // request go out.
    if (isSent.value == true) return
    NetworkPresenter.requestNetworkListEmail(
      handler,
      Onboarding.userCredentials.email,
      DispatchAction2(this, 7),
      MNConsumer<CommandError> { error ->
        DialogUtil.showError(error)
        // After the error dialog, goBack leaves this screen, so the user is not left on a spinner
        // that will never finish.
        goBack()
      })
  }
}
