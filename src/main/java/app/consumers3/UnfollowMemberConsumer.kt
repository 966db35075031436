/*
 * Marks the member as no longer followed on the current user, then calls onSuccess directly rather
 * than through MNCallback.safeInvoke.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import java.io.Serializable

class UnfollowMemberConsumer(
	val memberId: Long,
	val onSuccess: MNAction,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(it: Any?) {
		User.current().toggleMemberFollow(memberId, false)
		onSuccess.run()
	}
}
