/*
 * Shows a member list fetched for a deep link and reports the outcome to the DeepLinkContext.
 * Branch 0 receives the ListData of members, wraps its items in a MemberList, opens the general
 * members screen with them and then signals success. Any other branch logs the CommandError and
 * signals it.
 */
package app.dispatch5

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData as Member
import com.syrino.android.data.models.MemberList
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import java.io.Serializable
import timber.log.Timber

/**
 * MNConsumer<ListData<Member>>
 * MNConsumer<CommandError>
 */
class SpaceMembersCallback(val context: DeepLinkContext, val branch: Int): MNConsumer<Any>, Serializable {
  override fun acceptThrows(t: Any) {
    when (branch) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val members = t as ListData<Member>
        // The screen is shown before success is signalled to the context.
        FragmentNavigator.showFragment(GeneralMembersListFragment.fromPreFetchedList(MemberList(members.items), ""))
        context.signalSuccess()
      }
      else -> {
        val e = t as CommandError
        Timber.w("Could not fetch space: %s", e.message)
        context.signalError(e)
      }
    }
  }

  override fun accept(t: Any) = ConsumerDispatch.dispatch(this, t)
}
