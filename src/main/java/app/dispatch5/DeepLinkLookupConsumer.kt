/*
 * Handles a member lookup made for a deep link, with branch deciding how the item is read. Branch
 * 1 expects a list of members: it shows the referred-user-joined screen for the first member, or,
 * if the list is empty, clears the ambassador new-level flag on the current user and fails. Branch
 * 0 and every other branch treat the item as a CommandError, log it with their own message and
 * report it.
 */
package app.dispatch5


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import java.io.Serializable

class DeepLinkLookupConsumer(@JvmField val context: DeepLinkContext, @JvmField val branch: Int) :
    MNConsumer<Any?>, Serializable {
    override fun acceptThrows(item: Any?) {
        when (branch) {
            1 -> {
                val members = item as ListData<Any?>
                if (members.isNotEmpty()) {
                    ReferredUserJoinedFragment.create(
                        members.firstOrDefault(MemberData()) as MemberData
                    ).show()
                    context.signalSuccess()
                }
                else {
                    Timber.d("Current user doesn't have referred members")
                    User.current().clearAmbassadorNewLevelReached()
                    // The no-argument form is used because no CommandError exists on this path.
                    context.signalError()
                }
            }
            0 -> {
                val error = item as CommandError
                Timber.e("Failed to fetch member: %s", error.message)
                context.signalError(error)
            }
            else -> {
                val error = item as CommandError
                Timber.e("Failed to fetch the space: %s", error.message)
                context.signalError(error)
            }
        }
    }
}
