/*
 * Takes a successful Facebook login and clears any email, password or external credentials from
 * the shared UserCredentials. It then stores the login's access token as the Facebook credential
 * and runs onSuccess. Clearing first leaves the Facebook token as the only credential set.
 */
package app.callbacks3


import com.facebook.login.LoginResult
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.onboarding.data.UserCredentials
import io.reactivex.functions.Consumer

class FacebookLoginConsumer(
    val credentials: UserCredentials,
    val onSuccess: MNAction
) : Consumer<LoginResult> {

    override fun accept(value: LoginResult) {
        Timber.d("Facebook Authorization Successful")

        this.credentials.apply {
            clearEmail()
            clearPassword()
            clearExternalCredentials()
            setFacebookCredential(value.accessToken.token)
        }

        MNCallback.safeInvoke(this.onSuccess)
    }
}
