/*
 * Switches an EventsFragment to the given child tab, using "upcoming" when the tab is null.
 */
package app.lambdas

import com.syrino.android.features.events.screens.EventsFragment

class SwitchEventsTab(
    private val tab: String?
) : (EventsFragment) -> Unit {
    override fun invoke(target: EventsFragment) {
        target.switchToChild(tab ?: "upcoming")
    }
}
