/*
 * Handles a completed block of a member: it removes any conversation with that member, marks them
 * blacklisted on the current user, then runs onSuccess, ignoring the argument.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import java.io.Serializable

class BlockMemberConsumer(
	val memberId: Long,
	val onSuccess: MNAction,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(it: Any?) {
		Conversations.removeConversationWithMember(memberId)
		User.current().toggleMemberBlacklist(memberId, true)
		onSuccess.run()
	}
}
