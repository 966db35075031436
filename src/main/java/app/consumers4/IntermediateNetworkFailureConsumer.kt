package app.consumers4


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Failure of signing in through SSO (kind 9). */
class IntermediateNetworkFailureConsumer(@JvmField val model: SSOAuthFragmentModel, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 9: SSO sign-in failed; the sign-in button is usable again and the error shows.
        val error = value as CommandError
        model.ssoSignInButtonViewModel.markIdle()
        Timber.w("SSO sign in failed: %s", error.message)
        DialogUtil.showError(error)
    }
}
