/*
 * Casts the argument to CommentData, marks the member as replied-to on the current user, then
 * passes that same comment on to onSuccess.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.models.User
import java.io.Serializable

class RepliedToCommentConsumer(
	val memberId: Long,
	val onSuccess: MNConsumer<CommentData>,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(it: Any?) {
		it as CommentData
		User.current().toggleRepliedToComment(memberId, true)
		onSuccess.accept(it)
	}
}
