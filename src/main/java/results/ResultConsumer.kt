package results


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import errors.ErrorToastRunnable
import java.io.Serializable

/**
 * Stateless handler keyed by kind; the shared instances below cover kinds 0 to 4.
 */
public class ResultConsumer(
	val kind: Int
) : MNConsumer<Any>, Serializable {

	override fun acceptThrows(value: Any) {
		when (kind) {
			0 -> {
				val result = value as AppSessionResult
				// Closes the loading dialog before either outcome, so it never stays open over the
				// next screen or the error.
				LoadingDialog.close()
				if (result.isSuccess) {
					Onboarding.navigator.currentStrategy.goForward()
				} else {
					DialogUtil.showError(result.originalError)
				}
			}

			1 -> {
				// The button model is ignored
			}

			2 -> {
				// The intent is ignored
			}

			3 -> {
				val throwable = value as Throwable
				// Logs on the calling thread, then posts the toast to the UI thread, since the
				// error may arrive off the main thread.
				Timber.e(throwable)
				AppUtil.runOnUiThread(ErrorToastRunnable(throwable))
			}

			else -> {
				// The placeholder fragment is ignored
			}
		}
	}

	companion object {
		/**
		 * A handler that closes the loading dialog, then navigates the user to the next screen
		 * or displays the error.
		 */
		@JvmField
		val SUCCESS_HANDLER = ResultConsumer(0)

		@JvmField
		val SETTINGS_HANDLER = ResultConsumer(1)

		@JvmField
		val PLAN_HANDLER = ResultConsumer(2)

		@JvmField
		val ERROR_HANDLER = ResultConsumer(3)

		@JvmField
		val PLACEHOLDER_HANDLER = ResultConsumer(4)
	}
}
