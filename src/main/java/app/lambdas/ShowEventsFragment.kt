/*
 * Builds an EventsFragment for the current network and the given tab, which may be null, shows it
 * in the container, and returns that same instance.
 */
package app.lambdas

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.events.screens.EventsFragment

class ShowEventsFragment(
    private val tab: String?,
    private val container: MainContainerFragment
) : () -> EventsFragment {
    override fun invoke(): EventsFragment {
        return EventsFragment
            .create(Network.current(), tab)
            .also { container.showFragment(it) }
    }
}
