/*
 * Holds nine callback behaviours in one serializable consumer, selected by the integer kind in
 * acceptThrows. Kind 4 shows SavedPostsFragment and kind 6 launches the terms-of-use link. Kind 8
 * or any unmatched kind launches the privacy-policy link, and kind 3 expects a ready
 * PairConversationDetailFragment to show. Error kinds close the loading dialog and call
 * ToastUtil.showError (1), log a fixed message (5), or call DialogUtil.showError (7). accept
 * forwards every kind to ConsumerDispatch. The companion adds two named aliases and a lambda
 * consumer for ad clicks that, unlike the presets, accepts any value through a safe cast.
 */
package app.callbacks8


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

// Shared callbacks; [kind] selects which handler runs.
class PanelActionConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(value: Any?) {
    when (kind) {
      // Kinds 0 and 2 ignore the value entirely, so null or any type is accepted.
      0 -> {
      }
      1 -> {
        // After this line value is smart-cast to CommandError, which lets ToastUtil.showError take
        // it directly. A null throws here, so LoadingDialog.close is skipped.
        value as CommandError
        LoadingDialog.close()
        ToastUtil.showError(value)
      }
      2 -> {
      }
      // Here the value itself is the fragment to show, and null or any other type throws.
      3 -> (value as PairConversationDetailFragment).show()
      4 -> {
        value as NavigationButtonModel?
        SavedPostsFragment.create().show()
      }
      5 -> {
        // Any error object is discarded, and only the fixed message is logged.
        value as CommandError?
        Timber.e("Failed to update the removal of coachmark for Flex Space.")
      }
      6 -> {
        // The model is only type-checked, and the link comes from AppConfig rather than from the
        // clicked text.
        value as TextModel?
        AppUtil.launchBrowser(AppConfig.getTermsOfUseLink())
      }
      7 -> {
        val error: CommandError = value as CommandError
        DialogUtil.showError(error)
      }
      else -> {
        value as TextModel?
        AppUtil.launchBrowser(AppConfig.getPrivacyPolicyLink())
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
    7 -> ConsumerDispatch.accept(this, value)
    else -> ConsumerDispatch.accept(this, value)
  }

  /**
   * EXPORT_ERROR and OPEN_TERMS below are the same objects as ONE and SIX, so each pair shares
   * identity.
   */
  companion object {
    @JvmField
    val ZERO: PanelActionConsumer = PanelActionConsumer(0)

    @JvmField
    val ONE: PanelActionConsumer = PanelActionConsumer(1)

    @JvmField
    val TWO: PanelActionConsumer = PanelActionConsumer(2)

    @JvmField
    val THREE: PanelActionConsumer = PanelActionConsumer(3)

    @JvmField
    val FOUR: PanelActionConsumer = PanelActionConsumer(4)

    @JvmField
    val FIVE: PanelActionConsumer = PanelActionConsumer(5)

    @JvmField
    val SIX: PanelActionConsumer = PanelActionConsumer(6)

    @JvmField
    val SEVEN: PanelActionConsumer = PanelActionConsumer(7)

    /**
     * Kind 8 has no case of its own and falls to the else branch, which launches the
     * privacy-policy link.
     */
    @JvmField
    val EIGHT: PanelActionConsumer = PanelActionConsumer(8)

    /** The event export failed: closes the loading dialog and shows the error as a toast. */
    @JvmField
    val EXPORT_ERROR: PanelActionConsumer = ONE

    /** Opens the terms of use. */
    @JvmField
    val OPEN_TERMS: PanelActionConsumer = SIX

    /** An ad click could not be logged; only noted in the log. */
    @JvmField
    val adClick: MNConsumer<Any?> = MNConsumer { Timber.w("Could not log the ad click: %s", (it as? CommandError)?.message) }
  }
}
