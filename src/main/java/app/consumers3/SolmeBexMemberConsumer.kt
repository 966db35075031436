/*
 * Records membership in spaceId for the current user and sets host status only when the member's
 * role is "host"; it never passes false. It then forwards the member to onSuccess.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import java.io.Serializable

class SolmeBexMemberConsumer(
  private val spaceId: Long,

  private val onSuccess: MNConsumer<UserData>,
) : MNConsumer<UserData>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(member: UserData) {
    User.current().toggleSolmeBexMember(spaceId, true)

    if ("host" == member.role) {
      User.current().toggleSolmeBexHost(spaceId, true)
    }

    onSuccess.accept(member)
  }
}
