/*
 * Serves sign-up callbacks through one consumer chosen by branch. Branch 0 logs a device-token
 * update failure as a warning and forwards the error. Branch 1 maps a network-refresh result onto
 * AppSession state 100 or 999 before reporting. Branch 2 forwards a ProgressButtonComponent, and
 * any other value goes on as a PriceModel.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.ProgressButtonComponent
import java.io.Serializable

// `branch` selects which of the callbacks this consumer stands for.
class SignUpRefreshConsumer(
	val delegate: MNConsumer<Any>?,
	val branch: Int,
) : MNConsumer<Any>, Serializable {
	@Throws(Exception::class)
	override fun acceptThrows(p: Any) {
		when (branch) {
			0 -> {
				val delegate = delegate!!
				val error = p as CommandError
				Timber.w("Failed to update installation with device token: ${error.message}")
				MNCallback.safeInvoke(delegate, error)
			}
			1 -> {
				val success = delegate!!
				val result = p as AppSessionResult

				if (result.isSuccess) {
					Timber.d("Successfully refreshed network.")
					// In both cases changeState is called before the delegate is invoked. Success
					// is reported with a fresh AppSessionResult.success(), while on failure the
					// delegate gets the incoming result itself.
					AppSession.changeState(100)
					MNCallback.safeInvoke(success, AppSessionResult.success())
				} else {
					Timber.e("Could not refresh the network data after sign up!")
					AppSession.changeState(999)
					MNCallback.safeInvoke(success, result)
				}
			}
			2 -> {
				val delegate = delegate!!
				val gateKeeperButton = p as ProgressButtonComponent
				delegate.accept(gateKeeperButton)
			}
			else -> {
				val delegate = delegate!!
				val price = p as PriceModel
				delegate.accept(price)
			}
		}
	}

	override fun accept(t: Any?) = super.accept(t)
}
