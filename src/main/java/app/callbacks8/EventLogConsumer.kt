/*
 * Groups eight callback behaviours in one serializable consumer whose integer kind picks the
 * handling in acceptThrows. Kind 0 logs a CommandError's message. Kind 7 and any unmatched kind
 * call LoadingDialog.close and then DialogUtil.showError, while kinds 3 and 5 only cast the error.
 * Kind 4 takes a SignedInAsModel and begins the ACCOUNT_MANAGEMENT onboarding strategy. accept
 * routes each kind to ConsumerDispatch, and the companion holds one shared instance per kind plus
 * an alias.
 */
package app.callbacks8


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

// Shared callbacks; [kind] selects which handler runs.
class EventLogConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(value: Any?) {
    when (kind) {
      0 -> {
        // value must be a non-null CommandError here, because null or another type makes the cast
        // throw before anything is logged.
        Timber.e("Send Event Log Failed: %s", (value as CommandError).message)
        return
      }
      1 -> {
        value as Boolean?
      }
      2 -> {
        // This cast is to a non-null type, so a null ChimeMeetingData throws.
        value as ChimeMeetingData
      }
      3 -> {
        val e: CommandError = value as CommandError
      }
      4 -> {
        // The cast is non-null, so a null model throws and beginStrategy is never reached.
        value as SignedInAsModel
        Onboarding.navigator.beginStrategy(OnboardingStrategy.ACCOUNT_MANAGEMENT)
      }
      5 -> {
        val e: CommandError = value as CommandError
      }
      6 -> {
        value as BadgeModel
      }
      else -> {
        val e: CommandError = value as CommandError
        // This branch runs for kind 7 and for every unlisted kind, such as 8 or -1. If the cast
        // above throws, neither the close nor the error display happens.
        LoadingDialog.close()
        DialogUtil.showError(e)
      }
    }
  }

  override fun accept(value: Any?) = when (kind) {
    0 -> ConsumerDispatch.accept(this, value)
    1 -> ConsumerDispatch.accept(this, value)
    2 -> ConsumerDispatch.accept(this, value)
    3 -> ConsumerDispatch.accept(this, value)
    4 -> ConsumerDispatch.accept(this, value)
    5 -> ConsumerDispatch.accept(this, value)
    6 -> ConsumerDispatch.accept(this, value)
    else -> ConsumerDispatch.accept(this, value)
  }

  companion object {
    @JvmField
    val ZERO: EventLogConsumer = EventLogConsumer(0)

    @JvmField
    val ONE: EventLogConsumer = EventLogConsumer(1)

    @JvmField
    val TWO: EventLogConsumer = EventLogConsumer(2)

    @JvmField
    val THREE: EventLogConsumer = EventLogConsumer(3)

    @JvmField
    val FOUR: EventLogConsumer = EventLogConsumer(4)

    @JvmField
    val FIVE: EventLogConsumer = EventLogConsumer(5)

    @JvmField
    val SIX: EventLogConsumer = EventLogConsumer(6)

    /**
     * INSTANCE below refers to this same object, not a new one, so the two are equal by identity.
     */
    @JvmField
    val SEVEN: EventLogConsumer = EventLogConsumer(7)

    /** Closes the loading dialog and shows the error (same as SEVEN). */
    @JvmField
    val INSTANCE: EventLogConsumer = SEVEN
  }
}
