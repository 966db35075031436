/*
 * Builds a SpaceMembersFragment for the current network, shows it in the container and returns it.
 * A null tabIndex falls back to SpaceMembersFragment.defaultTab, so create always gets an index;
 * for example, passing 2 hands 2 to create.
 */
package app.lambdas

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment

class ShowMembersFragment(
    private val tabIndex: Int?,
    private val container: MainContainerFragment
) : () -> SpaceMembersFragment {
    override fun invoke(): SpaceMembersFragment {
        return SpaceMembersFragment
            .create(
                Network.current(),
                tabIndex ?: SpaceMembersFragment.defaultTab
            )
            .also { container.showFragment(it) }
    }
}
