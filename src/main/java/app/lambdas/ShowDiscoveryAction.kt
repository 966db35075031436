/*
 * Builds a DiscoveryFragment for the current network, shows it in the given container, and returns
 * that same instance to the caller.
 */
package app.lambdas

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.carousel.screens.DiscoveryFragment

class ShowDiscoveryAction(val container: MainContainerFragment) : Function0<DiscoveryFragment> {
    override fun invoke(): DiscoveryFragment {
        val discoveryFragment = DiscoveryFragment.forSpace(Network.current())
        container.showFragment(discoveryFragment)
        return discoveryFragment
    }
}
