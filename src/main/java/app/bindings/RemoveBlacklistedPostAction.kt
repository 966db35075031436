package app.bindings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import java.io.Serializable

/**
 * A MNAction meant to remove a post from user's local blacklistedPostsMap. It is NOT
 * committed to backend.
 */
class RemoveBlacklistedPostAction(
    val user: User,
    val postId: Long,
    val onComplete: MNAction
) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        // A postId that is not in the map is simply ignored. onComplete runs either way.
        user.userData.blacklistedPostsMap.remove(postId)
        onComplete.run()
    }
}
