/*
 * Shows a space's events in two tabs, upcoming and past, each an EventsList for the same space.
 * The space is read from the arguments and falls back to the current network. The first tab is
 * also read from the arguments, defaulting to upcoming. After the tabs are registered it reports
 * setup complete. On populate it takes its title from the space's event feature name and listens
 * for feed activity on that space.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/**
 * A space's events, in an Upcoming and a Past tab.
 */
@FeedNavigation
class EventsFragment : LegacyBaseTabbedParentFragment(), SpaceContext
{
  // Read from the arguments on each access, so every use gets the argument, or the current network
  // at that moment when the argument is missing.
  override val primarySpaceContext: OwnableSpace
    get() = getArgumentSafe(ARG_SPACE, Network.current() as OwnableSpace)

  override fun onSetupParent(onComplete: MNAction)
  {
    val space = primarySpaceContext
    // The tab ids are the list timeframes, so the ids that switchToChild and selectListType
    // receive are "upcoming" and "past".
    registerTab(EventsList.TIMEFRAME_UPCOMING, getString(R.string.upcoming_events), EventsList.create(space, EventsList.TIMEFRAME_UPCOMING))
    registerTab(EventsList.TIMEFRAME_PAST, "Past", EventsList.create(space, EventsList.TIMEFRAME_PAST))
    // Called only after both tabs are registered, so the parent sees complete setup.
    onComplete.run()
  }

  override fun onPopulateParent()
  {
    setTitle(primarySpaceContext.eventFeature.name.get(requireContext()))
    setTitleLeftBackOrDismiss()
    switchToChild(getArgumentSafe(ARG_TAB, EventsList.TIMEFRAME_UPCOMING))
    registerTitleFeedActivityListeners(primarySpaceContext.id)
  }

  /** Shows the tab for a list type such as "upcoming" or "past". */
  fun selectListType(listType: String?) = switchToChild(listType ?: EventsList.TIMEFRAME_UPCOMING)

  companion object
  {
    private const val ARG_SPACE = "space"
    private const val ARG_TAB = "tab"

    @JvmStatic
    @JvmOverloads
    fun create(space: OwnableSpace = Network.current(), tab: String? = null): EventsFragment = EventsFragment().apply {
      arguments = (arguments ?: Bundle()).apply {
        putSerializable(ARG_SPACE, space)
        // A null tab is stored as upcoming, so onPopulateParent always finds a tab id.
        putString(ARG_TAB, tab ?: EventsList.TIMEFRAME_UPCOMING)
      }
    }

    @JvmStatic
    fun create(listType: String?): EventsFragment = create(Network.current(), listType)
  }
}
