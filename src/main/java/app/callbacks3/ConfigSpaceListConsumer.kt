/*
 * Routes values for several config and space callbacks through one serializable consumer, with
 * branch choosing the handling. Branch 0 passes config data to AppConfig.handleFetchSuccess,
 * branch 1 forwards an OwnableSpace, and branch 2 unwraps a ListData to its items. Any other value
 * is sent as a TextGutterModel through MNCallback.safeInvoke.
 */
package app.callbacks3


import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.ListData
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable

// `branch` selects which of the callbacks this consumer stands for.
class ConfigSpaceListConsumer(
	val delegate: MNConsumer<Any>?,
	val branch: Int,
) : MNConsumer<Any>, Serializable {

	@Throws(Exception::class)
	override fun acceptThrows(p: Any) {
		when (branch) {
			0 -> {
				val success = delegate!!
				val payload = p as AppConfigData
				AppConfig.handleFetchSuccess((success as MNConsumer<AppConfigResult>), payload)
			}
			1 -> {
				val onPerform = delegate!!
				val space = p as OwnableSpace
				onPerform.accept(space)
			}
			2 -> {
				val success = delegate!!
				val listData = p as ListData<Any?>
				val items = listData.items
				// Only the items list reaches the delegate, not the ListData wrapper, so the
				// receiver must expect a list.
				success.accept(items)
			}
			else -> {
				val delegate = delegate!!
				MNCallback.safeInvoke(delegate, p as TextGutterModel)
			}
		}
	}

	override fun accept(t: Any?) = super.accept(t)
}
