/*
 * Syncs the current user's SolmeBex roles from a fetched list only when userId matches that user.
 * The list is forwarded to onSuccess in every case.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import java.io.Serializable

class SolmeBexListConsumer(
  private val userId: Long,

  private val onSuccess: MNConsumer<ListData<SolmeBexMicroWithRoleData>>,
) : MNConsumer<ListData<SolmeBexMicroWithRoleData>>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(result: ListData<SolmeBexMicroWithRoleData>) {
    if (User.current().id == userId) {
      // Each entry is marked as a membership. Each role flag gets true only for its matching role
      // string, so a role such as "member" passes false to both.
      for (it: SolmeBexMicroWithRoleData in result.items) {

        User.current().toggleSolmeBexHost(it.id, it.role == "host")
        User.current().toggleSolmeBexModerator(it.id, it.role == "moderator")
        User.current().toggleSolmeBexMember(it.id, true)
      }
    }
    onSuccess.accept(result)
  }
}
