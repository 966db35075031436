package actions2


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveStartCallback
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable

/**
 * Several actions in one class; [kind] selects which one runs.
 */
class FeedLiveSwitchAction(
    val subject: Any,
    val arg: Any,
    private val kind: Int,
) : MNAction, Serializable {

    // kind=0: hands a feed card to a consumer
    // kind=1: updates the live broadcast loading model on the UI thread
    // kind=2: shows the profile after the background image failed to load
    // kind=3: opens the filtered calendar of an event

    // -- secondary constructors --

    constructor(card: EventCard, onShowFilteredCalendar: MNConsumer<Any?>) : this(onShowFilteredCalendar, card, 3)

    // -- run --

    override fun runThrows() {
        when (kind) {
            0 -> {
                val onSuccess = subject as MNConsumer<Any?>
                val card = arg as FeedCard
                onSuccess.accept(card)
            }
            1 -> {
                val componentModel = subject as LiveBroadcastLoadingModel
                val fragment = arg as LiveBroadcastFragment
                // LiveStartCallback is posted to the UI thread because this action may run on a
                // background thread.
                AppUtil.runOnUiThread(LiveStartCallback(componentModel, fragment))
            }
            2 -> {
                val result = subject as ProfileEditFragment
                val it = arg as User
                Timber.w("Could not load user's background image.")
                // The profile is still filled in after the background image fails, so only the
                // image is missing.
                result.populateProfile(it)
            }
            else -> {
                val card = arg as EventCard
                val onShowFilteredCalendar = subject as MNConsumer<Any?>
                Timber.d("View Filtered Calendar Selected")
                // The ID returned by show() is the value passed on to the consumer.
                val id = WebUiNavigator.inNetwork().filteredCalendar(card.event).show()
                Timber.d("Launching Web UI with New Result ID: " + id)
                MNCallback.safeInvoke(onShowFilteredCalendar, id)
            }
        }
    }
}
