/*
 * Marks the member as followed on the current user, then runs onSuccess through
 * MNCallback.safeInvoke, ignoring the argument.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import java.io.Serializable

class FollowMemberConsumer(
	val memberId: Long,
	val onSuccess: MNAction,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(it: Any?) {
		User.current().toggleMemberFollow(memberId, true)
		MNCallback.safeInvoke(onSuccess)
	}
}
