/*
 * Provides six shared consumers, each identified by an index that acceptThrows switches on. accept
 * passes this consumer and its argument to ConsumerDispatch.accept, while acceptThrows holds the
 * per-index work. The expected argument type depends on the index: CommandError for 0 to 2,
 * TextModel for 3, LegacyButtonModel for 4, and AvatarGutterModel for any other index. A wrong or
 * null argument makes the cast throw.
 */
package faces


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ErrorConsumer : MNConsumer<Any?>, Serializable {
    /**
     * Selects the branch in acceptThrows. The companion constants use 0 to 5, and any value
     * outside 0 to 4 falls to the last branch.
     */
    val index: Int
    constructor(index: Int) {
        this.index = index
    }

    companion object {
        @JvmField
        val OPEN_REPORT_LINK: ErrorConsumer = ErrorConsumer(4)
        @JvmField
        val LOG_AND_SHOW_ERROR: ErrorConsumer = ErrorConsumer(2)
        @JvmField
        val START_SIGNUP: ErrorConsumer = ErrorConsumer(3)
        @JvmField
        val SHOW_ERROR: ErrorConsumer = ErrorConsumer(1)
        @JvmField
        val IGNORE_ERROR: ErrorConsumer = ErrorConsumer(0)
        @JvmField
        val IGNORE_AVATAR: ErrorConsumer = ErrorConsumer(5)
    }

    override fun accept(arg1: Any?) = ConsumerDispatch.accept(this, arg1)
    override fun acceptThrows(arg1: Any?) {
        when (index) {
            0 -> {
                val err = arg1 as CommandError
            }
            1 -> {
                val milestonesError = arg1 as CommandError
                // The loading dialog is closed before the error dialog appears. Index 2 does the
                // same, but also logs the error as a warning in between.
                LoadingDialog.close()
                DialogUtil.showError(milestonesError)
            }
            2 -> {
                val actionError = arg1 as CommandError
                LoadingDialog.close()
                Timber.w(actionError)
                DialogUtil.showError(actionError)
            }
            3 -> {
                val signUpModel = arg1 as TextModel
                Onboarding.navigator.beginStrategy(OnboardingStrategy.NETWORK_SIGN_UP)
            }
            4 -> {
                val reportModel = arg1 as LegacyButtonModel
                AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            }
            else -> {
                val model = arg1 as AvatarGutterModel
            }
        }
    }
}
