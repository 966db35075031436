package app.sessioncallbacks

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Results of session steps started from the network switcher. */
object SessionCallbacks {
    /** Starts sign-up for the chosen network once it is loaded, or shows why it could not be. */
    @JvmField
    val ON_INTERMEDIATE_NETWORK: MNConsumer<AppSessionResult> = object : MNConsumer<AppSessionResult>, Serializable {
        override fun accept(result: AppSessionResult) = ConsumerDispatch.acceptSafely(this, result)

        override fun acceptThrows(result: AppSessionResult) {
            LoadingDialog.close()
            if (result.isSuccess) Onboarding.navigator.beginNetworkSignUp() else DialogUtil.showError(result.originalError)
        }
    }
}
