/*
 * Handles results from sign-up steps, with caseIndex choosing the body, and every branch delivers
 * through MNCallback.safeInvoke with the nullable consumer. Case 0 wraps the CommandError in a
 * sign-up failure result, case 1 passes the error as it is, and every other index forwards t as a
 * BadgeGutterModel.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import java.io.Serializable

// caseIndex selects which callback body this instance runs; some callbacks may be null.
class SessionSignUpConsumer(val consumer: MNConsumer<Any?>?, val caseIndex: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(t: Any?) {
        when(caseIndex) {
            0 -> {
                val error = t as CommandError
                Timber.e("Failed to create user from token credentials: $error")
                MNCallback.safeInvoke(consumer, AppSessionResult.signUpFailure(error, true))
            }
            1 -> {
                val error = t as CommandError
                Timber.w("Failed to upload avatar image: $error")
                MNCallback.safeInvoke(consumer, error)
            }
            else -> {
                // Any caseIndex other than 0 or 1 lands here. A CommandError sent to such an
                // instance fails the BadgeGutterModel cast and throws.
                MNCallback.safeInvoke(consumer, t as BadgeGutterModel)
            }
        }
    }
}
