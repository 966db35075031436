package com.syrino.android.features.payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * Finishes a purchase from the server's answer: a payment that needs the card holder's
 * confirmation goes through Stripe first, any other completes once the user is refreshed.
 */
class HandlePaymentResponseAction(
  private val fragment: MBFragment,
  private val data: PaymentResponseData,
  private val onSuccess: MNAction,
  private val onError: MNConsumer<Any?>
) : () -> Unit, Serializable
{
  override fun invoke()
  {
    if (data.requiresAction)
      StripeHandler.launchPaymentAuthentication(fragment, data, onSuccess, MNConsumer<CommandError> { onError.accept(it) })
    else
      PaymentController.onBundleBuyOrCancel(onSuccess)
  }
}
