/*
 * Adapts one untyped consumer to several callback shapes, with the constructor's branch number
 * picking which cast and forwarding step acceptThrows performs. Branch 0 hands fetched config data
 * to AppConfig.handleFetchSuccess. Branch 1 logs a command error and forwards it. Any other number
 * forwards a gutter model through MNCallback.safeInvoke.
 */
package app.callbacks3



import timber.log.Timber
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable

// `branch` selects which of the callbacks this consumer stands for.
class ConfigResultConsumer(
	val delegate: MNConsumer<Any>?,
	val branch: Int,
) : MNConsumer<Any>, Serializable {
	@Throws(Exception::class)
	override fun acceptThrows(p: Any) {
		when (branch) {
			0 -> {
				// Every branch asserts a non-null delegate, so a null one throws
				// NullPointerException before the payload is cast.
				val success = delegate!!
				val payload = p as AppConfigData
				// The delegate is recast to the result-typed consumer that handleFetchSuccess
				// expects. Generics are erased, so this cast is unchecked and a mismatch only
				// shows up inside that call.
				AppConfig.handleFetchSuccess((success as MNConsumer<AppConfigResult>), payload)
			}
			1 -> {
				val failure = delegate!!
				val error = p as CommandError

				Timber.e("Failed to fetch child thread: ${error.message}")

				MNCallback.safeInvoke(failure, error)
			}
			else -> {
				val success = delegate!!
				val payload = p as IconGutterModel
				MNCallback.safeInvoke(success, payload)
			}
		}
	}

	override fun accept(t: Any?) = super.accept(t)
}
