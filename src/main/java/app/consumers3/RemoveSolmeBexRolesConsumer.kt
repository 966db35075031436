/*
 * Turns off the host, moderator and member roles for the member on the current user, in that
 * order, then runs onSuccess. The argument is ignored, and User.current() is looked up again for
 * each toggle.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import java.io.Serializable

class RemoveSolmeBexRolesConsumer(
    val memberId: Long,
    val onSuccess: MNAction,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        User.current().toggleSolmeBexHost(memberId, false)
        User.current().toggleSolmeBexModerator(memberId, false)
        User.current().toggleSolmeBexMember(memberId, false)
        onSuccess.run()
    }
}
