/*
 * Turns one click into one of three behaviours chosen by mode, casting target and extra to the
 * types that mode expects. Mode 0 flips whether the current user follows a member shown in a
 * member list: it updates local user state and redraws before the network request. Mode 1 scrolls
 * the logs list to its last row. Any other mode passes the pair and the clicked view to a static
 * helper. A wrong target or extra type for the mode fails with ClassCastException only when the
 * click arrives.
 */
package app.listeners5


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import app.dispatch5.CaseConsumer
import app.dispatch5.DispatchingConsumer
import app.dispatch6.UiStateAction
import app.lambdas.SwitchAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.belrozo.videobox.view.mm.MMZoomFile

class ActionClickListener(
    val target: Any,
    val extra: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val component = target as MemberListComponent
                val member = extra as MemberData
                // Ignore taps while a follow request is already running
                if (!component.followInProgress) {
                    // The flag is set before any work, and this listener never clears it, so
                    // further taps do nothing until other code resets it.
                    component.followInProgress = true
                    // Local state changes and the list redraws first, then the request is sent;
                    // for example, an already followed member is marked unfollowed, the list
                    // redraws, and then unFollowUser runs.
                    if (User.current().hasFollowedMember(member)) {
                        User.current().toggleMemberFollow(member.id, false)
                        component.renderAndPopulate()
                        NetworkPresenter.unFollowUser(
                            FragmentNavigator.getCurrentFragment(), member.id,
                            SwitchAction(component, 1), (CaseConsumer(component, 2) as MNConsumer<CommandError?>)
                        )
                    } else {
                        User.current().toggleMemberFollow(member.id, true)
                        component.renderAndPopulate()
                        NetworkPresenter.followUser(
                            FragmentNavigator.getCurrentFragment(), member.id,
                            UiStateAction(component, 2), (DispatchingConsumer(component, 4) as MNConsumer<CommandError>)
                        )
                    }
                }
            }
            1 -> {
                val fragment = target as LogsFragment
                // With 12 rows the target position is 11, the last row.
                fragment.recyclerView.scrollToPosition((extra as LogsFragment.LogsAdapter).itemCount - 1)
            }
            else -> {
                com.belrozo.videobox.view.adapter.b.c.c(
                    target as com.belrozo.videobox.view.adapter.b.d,
                    extra as MMZoomFile,
                    view
                )
            }
        }
    }
}
