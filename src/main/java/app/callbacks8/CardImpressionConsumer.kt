/*
 * Bundles eight callback behaviours into one serializable consumer, with the integer kind fixed at
 * construction choosing the branch in acceptThrows. Kind 0 logs a CommandError's message and kind
 * 6 passes the error to DialogUtil.showError. Kind 3 shows
 * CameraFragment.createForExistingUser(true) on a true result, and the remaining kinds only check
 * the value's type. accept hands every kind to ConsumerDispatch, and the companion keeps one
 * shared instance for each kind from 0 to 7.
 */
package app.callbacks8


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

// Shared callbacks; [kind] selects which handler runs.
class CardImpressionConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {
  /**
   * Each branch casts value first. A cast to a nullable type lets null through, while a cast to a
   * non-null type throws on null or on the wrong type, so a caller must pass what the chosen kind
   * expects.
   */
  override fun acceptThrows(value: Any?) {
    when (kind) {
      0 -> {
        Timber.e("Send Card Impressions Failed: %s", (value as CommandError).message)
        return
      }
      1 -> {
        value as CommandError?
      }
      2 -> {
        value as Boolean?
      }
      3 -> {
        // A null value makes this cast throw. False does nothing, and only true shows the camera
        // fragment.
        val success: Boolean = value as Boolean
        if (success) CameraFragment.createForExistingUser(true).show()
      }
      4 -> {
        value as CommandError?
      }
      5 -> {
        value as CommandError?
      }
      6 -> {
        val e: CommandError = value as CommandError
        DialogUtil.showError(e)
      }
      else -> {
        value as CheckBoxModel?
      }
    }
  }

  /**
   * Every branch makes the same call, passing this instance along with the value, so a kind
   * outside 0 to 6 gives the same result through else.
   */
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
    val ZERO: CardImpressionConsumer = CardImpressionConsumer(0)

    @JvmField
    val ONE: CardImpressionConsumer = CardImpressionConsumer(1)

    @JvmField
    val TWO: CardImpressionConsumer = CardImpressionConsumer(2)

    @JvmField
    val THREE: CardImpressionConsumer = CardImpressionConsumer(3)

    @JvmField
    val FOUR: CardImpressionConsumer = CardImpressionConsumer(4)

    @JvmField
    val FIVE: CardImpressionConsumer = CardImpressionConsumer(5)

    @JvmField
    val SIX: CardImpressionConsumer = CardImpressionConsumer(6)

    /**
     * Kind 7 has no case of its own, so SEVEN and any other unmatched kind, such as 42, reach the
     * else branch and only check for a CheckBoxModel or null.
     */
    @JvmField
    val SEVEN: CardImpressionConsumer = CardImpressionConsumer(7)
  }
}
