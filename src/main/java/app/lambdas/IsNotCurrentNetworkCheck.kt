/*
 * Returns true unless the container's current child is a DiscoveryFragment whose primary space
 * context is the current network.
 */
package app.lambdas


import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.carousel.screens.DiscoveryFragment

class IsNotCurrentNetworkCheck(val container: MainContainerFragment) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val fragment = container.getCurrentChildFragment() as? DiscoveryFragment
        val space = if (fragment != null) {
            fragment.primarySpaceContext
        } else {
            null
        }
        // A missing fragment or a null space counts as not current, so both cases return true.
        return !(space?.isCurrentNetwork() ?: false)
    }
}
