/*
 * Returns true unless the container is showing an EventsFragment whose primary space context is
 * the current network; another child or a null context yields true through the != true check.
 */
package app.lambdas


import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.events.screens.EventsFragment

class EventsNotInCurrentNetwork(
    private val container: MainContainerFragment
) : () -> Boolean {
    override fun invoke(): Boolean =
        (container.currentChildFragment as? EventsFragment)?.primarySpaceContext?.isCurrentNetwork() != true
}
