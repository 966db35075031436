/*
 * Handles deep-link results that lead to navigation, with branch fixing the expected item type.
 * Branch 0 opens the fetched member's profile and reports success, and branch 1 reports a
 * CommandError. Any other branch takes a Space and sends a NavigateToFeed command whose broadcast
 * callbacks carry the same context onward.
 */
package app.dispatch5


import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.profile.screens.ProfileFragment
import app.callbacks3.CaseAction
import java.io.Serializable

class DeepLinkNavigationConsumer(@JvmField val context: DeepLinkContext, @JvmField val branch: Int) :
    MNConsumer<Any?>, Serializable {
    override fun acceptThrows(item: Any?) {
        when (branch) {
            0 -> {
                val member = item as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                FragmentNavigator.showFragment(
                    ProfileFragment.createForUser(
                        member.id,
                        9
                    )
                )
                context.signalSuccess()
            }
            1 -> {
                val error = item as CommandError
                context.signalError(error)
            }
            else -> {
                val space = item as Space
                Timber.d("Going to Feed (if possible) and launching broadcast for space ${context.spaceId}...")

                // This branch sends no signal itself; the outcome is left to the two callbacks.
                // The error callback, a DeepLinkFetchConsumer with branch 2, reports the error on
                // the context without logging it.
                NavigateToFeed(
                    space.id,
                    launchBroadcastSuccess = CaseAction(context, 2),
                    launchBroadcastError = DeepLinkFetchConsumer(context, 2)
                ).sendNavigationCommand()
            }
        }
    }
}
