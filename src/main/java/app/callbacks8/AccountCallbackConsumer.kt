/*
 * Routes one callback argument to one of eleven behaviours chosen by the integer selector: logging
 * command errors, showing error dialogs, opening the notification-settings screen, starting
 * network sign-in, or showing a web UI screen. Each branch first casts the untyped argument to the
 * type it expects, so an argument of another type, or null, makes acceptThrows throw instead of
 * acting. Shared instances are declared in the companion object. The selector is the only state,
 * so one instance can serve any number of calls and be serialized with whatever holds it.
 */
package app.callbacks8


import timber.log.Timber
import app.bindings.DialogStyles
import app.builder.TextBuilder
import app.drawing.PathUtils
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * selector picks the branch in acceptThrows. Values 0 to 9 each have a branch of their own, and
 * every other value, including 10 and negatives, falls through to the else branch.
 */
class AccountCallbackConsumer(@JvmField val selector: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(target: Any?) {
        when (selector) {
            0 -> {
                val error = target as CommandError
                Timber.e("Send Event Log Failed: %s", error.message)
            }
            // This branch and those for selectors 6 and 8 only cast the argument, so their sole
            // effect is a type check.
            1 -> run {
                val result = (target as Int)
            }
            2 -> {
                val error = target as CommandError
                // The log text is the prefix combined with the error by
                // PathUtils.appendErrorMessage. The loading dialog is closed before the error
                // dialog is shown, the reverse of the order used for selector 7.
                Timber.e(PathUtils.appendErrorMessage(error, TextBuilder.buildMessage("Could not save new avatar: ")))
                LoadingDialog.close()
                DialogHelper.showErrorDialog(error.message, DialogStyles.LIGHTNING)
            }
            3 -> {
                val model = target as IconGutterModel
                SettingsNotificationsFragment.create().show()
            }
            4 -> {
                val label = (target as TextModel)
                // The TextModel is only type-checked, and sign-in starts the network strategy
                // whatever label was tapped.
                Onboarding.navigator.beginStrategy(OnboardingStrategy.NETWORK_SIGN_IN)
            }
            5 -> {
                val error = target as CommandError
                DialogUtil.showError(error)
            }
            6 -> run {
                val avatarButton = target as LegacyButtonComponent
            }
            7 -> {
                val error = target as CommandError
                Timber.e(PathUtils.appendErrorMessage(error, TextBuilder.buildMessage("Failed to commit the user changes: ")))
                DialogUtil.showBoostContextualError(error)
                LoadingDialog.close()
            }
            8 -> run {
                val settingsItem = (target as NavigationButtonModel)
            }
            9 -> run {
                val settingsItem = (target as NavigationButtonModel)
                Timber.d("Manage Zoom Clicked")
                // Selector 9 logs the click and shows the screen built by
                // WebUiNavigator.inNetwork().manageZoom(). The button model is only type-checked.
                WebUiNavigator.inNetwork().manageZoom().show()
            }
            else -> {
                // Any selector without its own branch expects a CommandError here, logs it with
                // the notification-settings prefix and shows it in the white dialog style.
                val error = target as CommandError
                Timber.e(PathUtils.appendErrorMessage(
                        error,
                        TextBuilder.buildMessage("Could not fetch space notification settings: ")))
                DialogUtil.showError(error, DialogStyles.WHITE)
            }
        }
    }

    companion object {
        @JvmField val EVENT_LOG_FAILED = AccountCallbackConsumer(0)
        @JvmField val INTEGER_RESULT = AccountCallbackConsumer(1)
        @JvmField val AVATAR_SAVE_ERROR = AccountCallbackConsumer(2)
        @JvmField val NOTIFICATION_ITEM = AccountCallbackConsumer(3)
        @JvmField val ONBOARDING_SIGN_IN = AccountCallbackConsumer(4)
        @JvmField val PROFILE_ERROR = AccountCallbackConsumer(5)
        @JvmField val PROFILE_COMMIT_ERROR = AccountCallbackConsumer(7)
        @JvmField val SETTINGS_ITEM = AccountCallbackConsumer(7)
        @JvmField val ZOOM_MANAGE = AccountCallbackConsumer(8)
        @JvmField val NOTIFICATION_SETTINGS_ERROR = AccountCallbackConsumer(9)
        /**
         * Selector 10 has no numbered branch, so this instance always takes the else branch.
         */
        @JvmField val DEFAULT_ERROR = AccountCallbackConsumer(10)
        /** Saving the user failed: logs, shows the contextual error and closes the loading dialog. */
        @JvmField val INSTANCE = AccountCallbackConsumer(7)
    }
}
