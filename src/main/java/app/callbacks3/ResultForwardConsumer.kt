/*
 * Forwards a result to callback, choosing by kind how the input is cast and what work comes first.
 * Kind 0 moves AppSession to state 100 on success and sends a network refresh broadcast. Kind 1
 * logs an exception, revalidates notification settings with String.empty() and sends a generic
 * error. Kind 3 replaces a failure with empty CustomerData, and kind 5 closes the loading dialog.
 * Kinds 2 and 4 pass the error through, and any other kind forwards an IconGutterModel.
 */
package app.callbacks3


import com.syrino.android.extensions.empty
import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Consumer that forwards its input, or a result derived from it, to [callback];
 * the handling is selected by [kind].
 */
class ResultForwardConsumer(
    @JvmField val callback: MNConsumer<Any>,
    @JvmField val kind: Int
) : MNConsumer<Any>, Serializable
{

    // Each kind casts its input before dispatch, so a mismatched type throws ClassCastException
    // and callback is not reached.
    override fun acceptThrows(result: Any)
    {
        when (kind)
        {
            RESULT_SESSION_CHANGED -> logic(result as AppSessionResult)
            RESULT_SEQUENTIAL_REGISTER_CONSUMER -> logic(result as Exception)
            RESULT_USER_DATA_COMMAND -> logic(result as CommandError)
            RESULT_EXCEPTION -> returnEmptyCustomerData(result as CommandError)
            RESULT_DATA_COLLECTION_LIST -> forwardFailure(result as CommandError)
            RESULT_LOADING_ERROR -> closeLoadingAndForward(result as CommandError)
            else -> logic(result as IconGutterModel)
        }
    }

    private fun logic(userResult: AppSessionResult)
    {
        // Only a successful result changes session state, but a failure still reaches callback.
        if (userResult.isSuccess)
        {
            AppSession.changeState(100)
        }
        MNCallback.safeInvoke(callback, userResult)
        // The broadcast is sent after callback runs, whether or not the result was a success.
        BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
    }

    private fun logic(ex: Exception)
    {
        Timber.e(ex)
        RegistrationIntentService.validateNotificationSettings(String.empty())
        // The caller receives CommandError.genericError(2) in place of the exception itself.
        callback.accept(CommandError.genericError(2))
    }

    private fun logic(commandError: CommandError)
    {
        callback.accept(commandError)
    }

    private fun returnEmptyCustomerData(error: CommandError)
    {
        Timber.d("Unable to retrieve customer data, returning empty instead: %s", error.message)
        // Callers get a new, empty CustomerData instead of the error, so they see a value rather
        // than the failure.
        MNCallback.safeInvoke(callback, CustomerData())
    }

    private fun forwardFailure(error: CommandError)
    {
        callback.accept(error)
    }

    private fun closeLoadingAndForward(commandError: CommandError)
    {
        // The dialog is closed before the error is forwarded.
        LoadingDialog.close()
        callback.accept(commandError)
    }

    private fun logic(model: IconGutterModel)
    {
        MNCallback.safeInvoke(callback, model)
    }

    // Any kind above 5, and any negative kind, selects the IconGutterModel path.
    companion object
    {
        private const val RESULT_SESSION_CHANGED = 0
        private const val RESULT_SEQUENTIAL_REGISTER_CONSUMER = 1
        private const val RESULT_USER_DATA_COMMAND = 2
        private const val RESULT_EXCEPTION = 3
        private const val RESULT_DATA_COLLECTION_LIST = 4
        private const val RESULT_LOADING_ERROR = 5
    }
}
