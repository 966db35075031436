/*
 * Handles the result Intent delivered when a LinkedIn dialog is dismissed. When result_success is
 * true, the email, password, mobile access token and external credentials on credentials are
 * cleared, the LinkedIn token and expiry are stored, and successAction runs. Otherwise a
 * CommandError is sent to errorConsumer.
 */
package app.callbacks3

import android.content.Intent

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.screens.authentication.social.linkedin.LinkedInDialog

import timber.log.Timber

class LinkedInAuthListener(val credentials: UserCredentials, val successAction: MNAction,
        val dialog: LinkedInDialog, val errorConsumer: MNConsumer<CommandError>) : OnDialogDismissListener {
    override fun onDismiss(data: Intent) {
        if (data.getBooleanExtra("result_success", false)) {
            Timber.d("LinkedIn Authorization Successful")
            // Clearing the earlier email, password, token and external values first keeps none of
            // them beside the LinkedIn credential when successAction runs.
            credentials.clearEmail()
            credentials.clearPassword()
            credentials.clearMobileUserAccessToken()
            credentials.clearExternalCredentials()
            // A missing token becomes an empty string and a missing expiry becomes 0, so
            // setLinkedInCredential always gets non-null values.
            val token = data.getStringExtra("result_token") ?: ""
            credentials.setLinkedInCredential(token, data.getLongExtra("result_expires", 0))
            MNCallback.safeInvoke(successAction)
        }
        else {
            Timber.d("LinkedIn Authorization Failed")
            // With no serialized error in result_failure, a CommandError is built from 8 and the
            // localized failure text; if dialog has no context, that text is null.
            val error = data.getSerializableExtra("result_failure") as CommandError?
                    ?: CommandError(8, dialog.context?.resolveString(R.string.error_linkedin_auth_failure))
            MNCallback.safeInvoke(errorConsumer, error)
        }
    }
}
