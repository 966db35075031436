package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import app.callbacks8.ScreenCallbackConsumer
import java.io.Serializable

/**
 * Consumers chosen by [method]: some only check the value's type, others start a pair
 * conversation, close the loading dialog, or close it and show an error toast.
 */
class ErrorHandlerConsumer constructor(@JvmField val method: Int) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(value: Any) {
        when (method) {

            // Despite the name, this branch opens a pair conversation detail screen rather than
            // handling an error.
            CUSTOM_ERROR_HANDLING -> {
                val conversation = value as Conversation
                PairConversationDetailFragment.beginCreate(
                    conversation,
                    (ScreenCallbackConsumer.CONVERSATION_MEMBER as MNConsumer<PairConversationDetailFragment>)
                )

            }
            CLOSE_LOADING_DIALOG -> {
                // The Boolean is only type-checked; the dialog is closed whatever its value.
                value as Boolean
                LoadingDialog.close()
            }
            // These three branches only cast the value, so a mismatched type throws and a matching
            // one does nothing.
            EXPECT_ERRORS -> {
                value as CommandError
            }
            ERROR_LOADING_USER -> {
                value as BadgeModel
            }
            EXPECT_ERRORS_SETTINGS -> {
                value as NavigationButtonModel
            }
            else -> {
                // ERROR_LOADING_DATA and any unknown code come here: the dialog is closed before
                // the error toast is shown.
                val error = value as CommandError
                LoadingDialog.close()
                ToastUtil.showError(error)
            }

        }

    }

    /**
     * Only EXPECT_ERRORS is public; the other codes can only be reached through the shared
     * instances below.
     */
    companion object {
        const val EXPECT_ERRORS: Int = 0
        private const val CUSTOM_ERROR_HANDLING: Int = 1
        private const val ERROR_LOADING_USER: Int = 2
        private const val EXPECT_ERRORS_SETTINGS: Int = 3
        private const val CLOSE_LOADING_DIALOG: Int = 4
        private const val ERROR_LOADING_DATA: Int = 5
        @JvmField
        val noopHandler: ErrorHandlerConsumer = ErrorHandlerConsumer(EXPECT_ERRORS)
        @JvmField
        val conversationHandler: ErrorHandlerConsumer =
            ErrorHandlerConsumer(CUSTOM_ERROR_HANDLING)
        @JvmField
        val profileHandler: ErrorHandlerConsumer = ErrorHandlerConsumer(ERROR_LOADING_USER)
        @JvmField
        val settingsHandler: ErrorHandlerConsumer = ErrorHandlerConsumer(EXPECT_ERRORS_SETTINGS)
        @JvmField
        val booleanHandler: ErrorHandlerConsumer = ErrorHandlerConsumer(CLOSE_LOADING_DIALOG)
        @JvmField
        val errorToastHandler: ErrorHandlerConsumer = ErrorHandlerConsumer(ERROR_LOADING_DATA)
        /** Closes the loading dialog and shows the error as a toast. */
        @JvmField
        val SHOW_ERROR: MNConsumer<Any?> = MNConsumer { errorToastHandler.accept(it as CommandError) }
        /** A card could not be deleted: closes the loading dialog and shows the error as a toast. */
        @JvmField
        val cardDeleteError: MNConsumer<CommandError> = MNConsumer { errorToastHandler.accept(it) }
        /** Sign out finished, whatever its result: closes the loading dialog. */
        @JvmField
        val INSTANCE: MNConsumer<Boolean> = MNConsumer { booleanHandler.accept(it) }
    }

}
