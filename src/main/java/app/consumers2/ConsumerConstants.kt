/*
 * Holds a fixed set of shared, stateless callbacks, each an instance created once in the companion
 * object and told apart only by its integer kind. When a callback receives its value, acceptThrows
 * switches on the kind and casts the value to the type that branch expects. Depending on the kind,
 * the branch stores the active space, shows a command error, opens the privacy policy link, opens
 * the account screen or opens the main drawer. Callers pass these shared instances instead of
 * building new consumers.
 */
package app.consumers2


import timber.log.Timber
import android.view.animation.Animation
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Shared consumers that capture nothing; [kind] picks what each one does.
 */
class ConsumerConstants : MNConsumer<Any?>, Serializable {
    companion object {
        @JvmField
        val SET_SPACE = ConsumerConstants(0)

        @JvmField
        val IGNORE_ERROR = ConsumerConstants(1)

        @JvmField
        val CONVERSATION_ERROR = ConsumerConstants(2)

        @JvmField
        val FLEX_SPACE_ERROR = ConsumerConstants(3)

        @JvmField
        val CHIME_MEETING = ConsumerConstants(4)

        @JvmField
        val BUTTON_SETTINGS = ConsumerConstants(5)

        @JvmField
        val OPEN_PRIVACY_POLICY = ConsumerConstants(6)

        @JvmField
        val OPEN_ACCOUNT = ConsumerConstants(7)

        @JvmField
        val OPEN_DRAWER = ConsumerConstants(8)

        @JvmField
        val ANIMATION_END = ConsumerConstants(9)

        /**
         * Kind 10 has no case of its own, so it goes to the else branch, as would any kind outside
         * 0 to 9.
         */
        @JvmField
        val LOADING_ERROR = ConsumerConstants(10)

        /** A conversation could not be fetched (same handling as CONVERSATION_ERROR). */
        @JvmField
        val conversationFetchError = CONVERSATION_ERROR
    }

    /**
     * The public constructor accepts any integer, so the kind alone decides which branch runs.
     */
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun acceptThrows(obj: Any?) {
        when (this.kind) {
            0 -> {
                val space = obj as Space
                val activeSpace = Spaces.activeSpace
                // Re-reads the current value and retries compareAndSet until the swap succeeds. If
                // another thread changes activeSpace between the read and the swap, the loop tries
                // again, and this space ends up stored.
                do {
                    val current = activeSpace.value
                } while (!activeSpace.compareAndSet(current, space))
            }

            1 -> {
                val error = obj as CommandError
            }

            2 -> {
                val throwable = obj as CommandError
                // Kinds 2 and 3 handle the error the same way, and the conversationFetchError
                // alias is the very same object as CONVERSATION_ERROR.
                DialogUtil.showError(throwable)
            }

            3 -> {
                val throwable = obj as CommandError
                DialogUtil.showError(throwable)
            }

            4 -> {
                val meetingData = obj as ChimeMeetingData
            }

            5 -> {
                val button = obj as LegacyButtonModel
            }

            6 -> {
                val button = obj as NavigationButtonModel
                AppUtil.launchBrowser(AppConfig.getPrivacyPolicyLink())
            }

            7 -> {
                val button = obj as NavigationButtonModel
                Timber.Forest.d("Account Clicked")
                SettingsAccountFragment().show()
            }

            8 -> {
                val gutter = obj as IconGutterModel
                Timber.Forest.d("Opening Drawer...")
                MBApplication.getMainActivity().openDrawer(true)
            }

            9 -> {
                val animation = obj as Animation
            }

            else -> {
                val e = obj as CommandError
                // The loading dialog is closed before the error is shown, so the error dialog is
                // not opened while the loading dialog is still up.
                LoadingDialog.close()
                DialogUtil.showError(e)
            }
        }
    }
}
