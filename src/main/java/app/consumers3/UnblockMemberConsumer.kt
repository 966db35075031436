/*
 * Removes the member from the current user's blacklist, then runs onSuccess, ignoring the
 * argument. Unlike blocking, it leaves conversations untouched.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import java.io.Serializable

class UnblockMemberConsumer(
	val memberId: Long,
	val onSuccess: MNAction,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(it: Any?) {
		User.current().toggleMemberBlacklist(memberId, false)
		onSuccess.run()
	}
}
