/*
 * Hosts a tabbed screen that lists an event's members grouped by their RSVP answer, with one
 * RsvpMembersList child per answer. onSetupParent runs first: it reads the event card argument,
 * takes the owning space's id from it and loads that space behind a loading dialog.
 * onPopulateParent then sets the title bar and opens the requested tab. Each child reports changes
 * of event instance through a listener, and a calendar result can do the same. In both cases
 * updateTabInstance passes the new instance index on to the children, so the tabs stay on one
 * occurrence.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.RsvpResponse
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import java.io.Serializable
import app.consumers2.SpaceLoader
import timber.log.Timber

@FeedNavigation
class RsvpMembersFragment : LegacyBaseTabbedParentFragment(), DisableSpaceContext {
    /**
     * Placeholder card until onSetupParent replaces it with the clone of the "event_card"
     * argument.
     */
    var eventCard: EventCard = EventCard(FeedData())

    /**
     * Starts as the current network's id and is overwritten in onSetupParent with the event's
     * owning space id.
     */
    var spaceId = Network.current().id
    /**
     * onFragmentResult handles a result only when its request id equals this value.
     */
    var calendarRequestId = ""

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(card: EventCard, tab: String = "yes"): RsvpMembersFragment {
            val fragment = RsvpMembersFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = mapOf<String, Any>(
                "event_card" to card,
                "tab" to tab
            )
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The title comes from RsvpResponse for tabName. When this child moves to another instance,
     * the listener updates the other three fixed tab names and skips the sender, which has already
     * moved; for example a change in "maybe" updates "yes", "no" and "none".
     */
    fun addRsvpTab(space: OwnableSpace, tabName: String) {
        val title = RsvpResponse.getShortDisplayString(tabName).get(this)
        val child = RsvpMembersList.create(space, this.eventCard, tabName)
        child.setOnInstanceIndexChangedListener(
            MNConsumer { instanceIndex ->
                // Keeps the other tabs on the same event instance
                for (otherTab in arrayOf("yes", "maybe", "no", "none")) {
                    if (otherTab != tabName) {
                        updateTabInstance(instanceIndex, otherTab)
                    }
                }
            }
        )
        registerTab(tabName, title, child)
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)

        if (calendarRequestId == requestId) {
            Timber.d("Got a result back from the Web UI Filtered Calendar...")

            // The result is cast to String, so a non-String result throws here. A non-empty
            // payload moves all four tabs, because the change came from outside every tab.
            val payload = JsonConverter.deserializeRtaCalendarData(result as String)
            if (!payload.isEmpty()) {
                updateTabInstance(payload.instanceIndex, "yes")
                updateTabInstance(payload.instanceIndex, "maybe")
                updateTabInstance(payload.instanceIndex, "no")
                updateTabInstance(payload.instanceIndex, "none")
            } else {
                Timber.w("Calendar Payload could not be parsed or was empty")
            }
        }

    }

    /**
     * Only an RsvpMembersList child is updated; a missing child or another fragment type for
     * tabName is ignored.
     */
    fun updateTabInstance(instanceIndex: String, tabName: String) {
        val child = getChildFragment(tabName)
        when (child) {
            is RsvpMembersList -> {
                child.updateInstance(instanceIndex)
            }
        }
    }

    override fun onPopulateParent() {
        this.setTitle(this.eventCard.event.title)
        this.setTitleLeftBackOrDismiss()
        val icon = R.drawable.more_24
        this.setTitleRightIcon(icon, app.dispatch6.DispatchActionWithArg(this, 2))

        // Opens the tab named by the "tab" argument, falling back to "yes".
        switchToChild(getArgumentSafe("tab", "yes"))
    }

    override fun onSetupParent(onComplete: MNAction) {
        // Works on the clone rather than the argument object. The space id is then taken from the
        // card's owning space tag, so the space loaded is the event's own space rather than the
        // current network.
        this.eventCard =
            getArgumentSafe("event_card", EventCard(FeedData())).clone() as EventCard
        this.spaceId = this.eventCard.owningSpaceTag.id

        // The tabs exist only after the space loads; on error the loading dialog closes, the
        // error shows and the screen is left.
        LoadingDialog.showDark()
        SpaceLoader.refreshSpace(
            OwnableSpace.Companion,
            this,
            this.spaceId,
            app.bindings.BranchedConsumer(this, onComplete, 3) as MNConsumer<OwnableSpace>,
            MNConsumer<CommandError> { error ->
                Timber.w("Could not load the space: %s", error)
                // Load errors are logged and then handed to the shared error-dialog consumer.
                app.events3.MultiConsumer.ERROR_DIALOG.accept(error)
            }
        )
    }
}
