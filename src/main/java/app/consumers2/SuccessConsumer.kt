/*
 * Runs a stored action once a callback value arrives, after checking by cast that the value is
 * UserData for kind 0 or PostData for any other kind.
 */
package app.consumers2

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.UserData
import java.io.Serializable

class SuccessConsumer(
	private val action: MNAction,
	private val kind: Int
): MNConsumer<Any>, Serializable{

	override fun acceptThrows(argument: Any?) {
		// A null or mistyped argument throws at the cast, so the action does not run; the value
		// itself is never used.
		when (kind) {
			0->{
				(argument as UserData)
				action.run()
			}else->{
				val actionParameter = argument as PostData
				action.run()
			}
		}
	}

	override fun accept(argument: Any?) {
		when (kind) {
			0->ConsumerDispatch.dispatch(this, argument)
			else->ConsumerDispatch.dispatch(this, argument)
		}
	}
}
