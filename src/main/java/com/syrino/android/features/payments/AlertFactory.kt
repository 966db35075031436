/*
 * Both public entry points build the same two-button retry dialog; the payment kind only decides
 * which name a caller uses.
 */
package com.syrino.android.features.payments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.MBFragment

/**
 * The retry prompts of the Stripe confirmation steps. Retry runs the step again; cancel reports an
 * invalid card to the error consumer that [getOnError] returns.
 */
object AlertFactory {

  /**
   * JvmStatic lets Java callers call these as static methods on AlertFactory.
   */
  @JvmStatic
  fun showBundlePaymentRetryChoice(
      handler: MBFragment,
      onRetry: () -> Unit,
      getOnError: () -> MNConsumer<CommandError>
  ) = showRetryChoice(onRetry, getOnError)

  @JvmStatic
  fun showPaymentMethodRetryChoice(
      handler: MBFragment,
      onRetry: () -> Unit,
      getOnError: () -> MNConsumer<CommandError>
  ) = showRetryChoice(onRetry, getOnError)

  /**
   * getOnError is called only when cancel is tapped, so the consumer is looked up at that moment
   * rather than when the dialog opens. The retry button just calls onRetry.
   */
  private fun showRetryChoice(onRetry: () -> Unit, getOnError: () -> MNConsumer<CommandError>) {
    val builder = SmallDialog.SmallDialogBuilder()
    builder.withTitle(R.string.error_try_again)
    builder.withGutters(
        ActionWithTitle(R.string.cancel, MNAction { getOnError().accept(CommandError.invalidPaymentCard()) }),
        ActionWithTitle(R.string.retry, MNAction { onRetry() }))
    builder.show()
  }
}
