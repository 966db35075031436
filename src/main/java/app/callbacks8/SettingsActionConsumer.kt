/*
 * Packs ten callback behaviours into one serializable consumer, with the kind passed to the
 * constructor choosing the branch in acceptThrows. Model kinds open screens: kind 2 the in-network
 * web settings, kind 3 the main activity's drawer, kind 7 SettingsNotificationsListFragment
 * through FragmentNavigator, and kind 8 the terms-of-use link. Kind 4 passes a CommandError to
 * ToastUtil.showError, while kinds 0, 1 and 5 only cast an error. Kind 6 and any unmatched kind
 * only type-check their model. accept hands each kind to ConsumerDispatch, and the companion
 * exposes one shared instance per kind from 0 to 9.
 */
package app.callbacks8


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

// Shared callbacks; [kind] selects which handler runs.
class SettingsActionConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(value: Any?) {
    when (kind) {
      // The message is read and discarded. The only effect is that a null or non-error value
      // throws.
      0 -> (value as CommandError).message
      1 -> {
        value as CommandError?
      }
      2 -> {
        // The model is only type-checked, and null still leads to the settings screen.
        value as NavigationButtonModel?
        WebUiNavigator.inNetwork().settings().show()
      }
      3 -> {
        value as IconGutterModel?
        MBApplication.getMainActivity().openDrawer(true)
      }
      4 -> {
        // The cast is non-null, so value becomes a CommandError for the toast call, and null
        // throws before that call.
        value as CommandError
        ToastUtil.showError(value)
      }
      5 -> {
        value as CommandError?
      }
      6 -> {
        value as LegacyButtonModel?
      }
      7 -> {
        // The log line comes before navigation, so it is written even if the fragment cannot be
        // shown.
        value as NavigationButtonModel?
        Timber.d("See More Clicked")
        FragmentNavigator.showFragment(SettingsNotificationsListFragment.create())
      }
      8 -> {
        value as TextModel?
        AppUtil.launchBrowser(AppConfig.getTermsOfUseLink())
      }
      else -> {
        // Kind 9 and any kind outside 0 to 8 land here and only check for a TextGutterModel or
        // null.
        value as TextGutterModel?
      }
    }
  }

  /**
   * Every branch makes the same call with this instance and the value, so a new kind without its
   * own branch here gets the same result through else.
   */
  override fun accept(value: Any?) = when (kind) {
    0 -> ConsumerDispatch.accept(this, value)
    1 -> ConsumerDispatch.accept(this, value)
    2 -> ConsumerDispatch.accept(this, value)
    3 -> ConsumerDispatch.accept(this, value)
    4 -> ConsumerDispatch.accept(this, value)
    5 -> ConsumerDispatch.accept(this, value)
    6 -> ConsumerDispatch.accept(this, value)
    7 -> ConsumerDispatch.accept(this, value)
    8 -> ConsumerDispatch.accept(this, value)
    else -> ConsumerDispatch.accept(this, value)
  }

  companion object {
    /**
     * Presets are shared static fields for Java. A deserialized copy is a separate object that
     * keeps only its kind.
     */
    @JvmField
    val ZERO: SettingsActionConsumer = SettingsActionConsumer(0)

    @JvmField
    val ONE: SettingsActionConsumer = SettingsActionConsumer(1)

    @JvmField
    val TWO: SettingsActionConsumer = SettingsActionConsumer(2)

    @JvmField
    val THREE: SettingsActionConsumer = SettingsActionConsumer(3)

    @JvmField
    val FOUR: SettingsActionConsumer = SettingsActionConsumer(4)

    @JvmField
    val FIVE: SettingsActionConsumer = SettingsActionConsumer(5)

    @JvmField
    val SIX: SettingsActionConsumer = SettingsActionConsumer(6)

    @JvmField
    val SEVEN: SettingsActionConsumer = SettingsActionConsumer(7)

    @JvmField
    val EIGHT: SettingsActionConsumer = SettingsActionConsumer(8)

    /**
     * NINE is the only preset that reaches the else branch.
     */
    @JvmField
    val NINE: SettingsActionConsumer = SettingsActionConsumer(9)
  }
}
