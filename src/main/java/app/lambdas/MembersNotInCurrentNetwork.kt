/*
 * Returns true unless the container is showing a SpaceMembersFragment whose primary space context
 * is the current network; another child or a null context yields true through != true.
 */
package app.lambdas


import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment

class MembersNotInCurrentNetwork(
    private val container: MainContainerFragment
) : () -> Boolean {
    override fun invoke(): Boolean =
        (container.currentChildFragment as? SpaceMembersFragment)?.primarySpaceContext?.isCurrentNetwork() != true
}
