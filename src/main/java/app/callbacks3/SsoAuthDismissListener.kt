/*
 * Handles the closing of the SSO dialog by reading the token and the result flag from its intent.
 * On success it replaces the stored credentials with the token and runs onSuccess; otherwise it
 * reports an SSO failure error through onError.
 */
package app.callbacks3


import timber.log.Timber
import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.screens.SSOAuthDialog

public class SsoAuthDismissListener : OnDialogDismissListener {
    val user: UserCredentials
    val onSuccess: MNAction
    val onError: MNConsumer<Any?>

    public constructor(user: UserCredentials,
                       onSuccess: MNAction,
                       onError: MNConsumer<Any?>) {
        this.user = user
        this.onSuccess = onSuccess
        this.onError = onError
    }

    override fun onDismiss(intent: Intent?) {
        var muat = SSOAuthDialog.parseMuatToken(intent)
        // Success needs both a successful dialog result and a non-empty token; if either check
        // fails, the error path runs.
        if (SSOAuthDialog.isSuccessfulResult(intent) && muat.isNotEmpty()) {
            Timber.d("SSO Authorization Successful")
            // Email, password and external credentials are cleared before the token is set, so
            // none of them remain alongside it.
            user.clearEmail()
            user.clearPassword()
            user.clearExternalCredentials()
            user.setMobileUserAccessToken(muat)
            MNCallback.safeInvoke(onSuccess)
        } else {
            Timber.w("SSO Authorization Failed")
            if (muat.isEmpty()) {
                Timber.w("SSO Authorization Missing MUAT!")
            }
            MNCallback.safeInvoke(onError, CommandError.ssoFailure())
        }
    }
}
