/*
 * Fetches the Firebase messaging token and uploads it through AppConfig.updateDeviceToken, either
 * as an IntentService job or through direct companion calls. A shared tokenUpdateStarted flag
 * allows only one upload at a time and is cleared in both the success and the error callback.
 * After a successful upload, a blank token switches off the current user's push delivery setting.
 */
package com.syrino.android.contexts.services

import android.app.IntentService
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import timber.log.Timber

class RegistrationIntentService : IntentService("RegistrationIntentService")
{
    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?)
    {
        // Failures are only logged, and success needs no further action.
        fetchToken({ token -> updateFCMInstallation(token, {}, {}) }, { exception -> Timber.w(exception) })
    }

    companion object
    {
        var tokenUpdateStarted = false
        val topics = arrayOf("global")

        fun fetchToken(onSuccess: MNConsumer<String>, onFailure: MNConsumer<Exception>)
        {
            // A NullPointerException raised while getting the token task goes to onFailure, so
            // callers see a single failure path.
            try {
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener(onSuccess::accept)
                    .addOnFailureListener(onFailure::accept)
            }
            catch (exception: NullPointerException) {
                onFailure.accept(exception)
            }
        }

        fun validateNotificationSettings(token: String)
        {
            // Only a blank token is logged as-is, and any other value is replaced by a
            // placeholder.
            Timber.d("Validate Notification Settings From Token: '${if (token.isBlank()) token else "<redacted>"}'")

            if ( token.isBlank() ) {
                User.current().setNotificationDeliverySetting("push", false)
            }
        }

        @JvmStatic
        fun updateFCMInstallation(onNext: MNAction, onError: MNConsumer<CommandError>)
        {
            fetchToken({ token->
                updateFCMInstallation(token, onNext, onError)
            }, { exception -> onError.accept(CommandError(exception)) })
        }

        fun updateFCMInstallation(token: String, onNext: MNAction, onError: MNConsumer<CommandError>)
        {
            // A call made while an upload is pending returns at once, and neither its onNext nor
            // its onError is ever invoked.
            if ( tokenUpdateStarted ) return
            else tokenUpdateStarted = true

            AppConfig.updateDeviceToken(token,
                { tokenUpdateStarted = false
                    validateNotificationSettings(token)
                    onNext.run() },
                { error -> tokenUpdateStarted = false
                    onError.accept(error) })
        }
    }
}
