/*
 * Sends a result or error to one fixed UI or logging action, chosen by the integer type each
 * instance is built with. The companion holds one shared instance per type, so callers pick a
 * handler by name instead of by number. Types 2, 3 and 5 only cast the argument and do nothing
 * else.
 */
package app.dispatch5


import timber.log.Timber
import app.bindings.DialogStyles
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ResultHandler(@JvmField val type: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Each branch casts arg to the type it expects; a mismatch throws ClassCastException out of
     * acceptThrows.
     */
    override fun acceptThrows(arg: Any?) {
        when (type) {
            0 -> {
                val fragment = arg as PairConversationDetailFragment
                fragment.show()
            }
            1 -> {
                val error = arg as CommandError
                DialogUtil.showError(error, DialogStyles.conversationErrorDismiss)
            }
            2 -> {
                // The count is not used
                arg as Int
            }
            3 -> {
                // The error is ignored
                arg as CommandError
            }
            4 -> {
                val error = arg as CommandError
                // The error is only logged as a warning, and nothing is shown to the user.
                Timber.w(error)
            }
            5 -> {
                // The badge is not used
                arg as BadgeModel
            }
            else -> {
                // Every type without its own branch, including 6, ends up here. It closes the
                // loading dialog first and then shows the error with the default dialog style.
                val error = arg as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        }
    }

    companion object {
        @JvmField
        val showPairConversation = ResultHandler(0)

        @JvmField
        val showConversationError = ResultHandler(1)

        @JvmField
        val ignoreCount = ResultHandler(2)

        @JvmField
        val logFaceExplorerError = ResultHandler(3)

        @JvmField
        val logAmbassadorError = ResultHandler(4)

        @JvmField
        val showProfileBadge = ResultHandler(5)

        /**
         * Type 6 has no branch of its own and falls to else; any number outside 0 to 5 would act
         * the same.
         */
        @JvmField
        val showDefaultError = ResultHandler(6)

        /** Closes the loading dialog and shows the error (same as showDefaultError). */
        @JvmField
        val DEFAULT: MNConsumer<CommandError> = MNConsumer { showDefaultError.accept(it) }
    }
}
