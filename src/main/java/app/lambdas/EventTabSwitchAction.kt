/*
 * Logs the space and tab name, then switches the given fragment to that child tab only when it is
 * an EventsFragment; any other fragment is left unchanged.
 */
package app.lambdas


import timber.log.Timber
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.ui.fragments.MBFragment

class EventTabSwitchAction(val space: SolmeBex, val tabName: String) : Function1<MBFragment, Unit> {
    override fun invoke(selectedFragment: MBFragment) {
        Timber.d(
            space.name + "'' Switching to event tab: " + tabName
        )
        (selectedFragment as? EventsFragment)?.switchToChild(tabName)
    }
}
