package app.space.header


import com.syrino.android.app.network.CommandError
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.presenters.observers.HeaderActivityToggleObserver
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import app.consumers2.SpaceLoader
import app.callbacks8.EventLogConsumer
import io.reactivex.exceptions.UndeliverableException
import java.io.Serializable
import java.util.concurrent.RejectedExecutionException

/**
 * Reacts to a broadcast bundle. When the header indicator should be updated and the broadcast
 * space ID matches this space, the space is refreshed and handed to [TitleGutterUpdater].
 * Undeliverable and rejected-execution errors raised while doing so are reported to Crashlytics
 * instead of being thrown.
 */
class HeaderIndicatorConsumer constructor(
    @JvmField val spaceId: Long,
    @JvmField val fragment: MBFragment,
    @JvmField val titleModel: TitleModel
) : MNConsumer<Bundle>, Serializable {

    /**
     * The space ID defaults to -1 when the bundle has no "Key::space_id", so such a bundle only
     * matches a consumer built for space -1.
     */
    override fun acceptThrows(bundle: Bundle) {
        val broadcastedSpaceId = bundle.getLong("Key::space_id", -1)
        // The indicator check runs first, so a bundle that is ignored still goes through
        // shouldUpdateIndicator.
        if (HeaderActivityToggleObserver.shouldUpdateIndicator(spaceId, fragment)) {
            if (broadcastedSpaceId == spaceId) {
                try {
                    val model = TitleGutterUpdater(titleModel, spaceId, fragment)
                    // The updater is handed in as the success consumer, so the title is only
                    // changed once the refreshed space arrives.
                    SpaceLoader.refreshSpace(OwnableSpace.Companion, fragment, spaceId, model, (EventLogConsumer.FIVE as MNConsumer<CommandError>))
                } catch (exception: Exception) {
                    // Only UndeliverableException and RejectedExecutionException are swallowed
                    // here; every other exception, including those thrown from the updater, goes
                    // on to the caller.
                    when (exception) {
                        is UndeliverableException, is RejectedExecutionException -> {
                            // Only these two errors are recorded; anything else is rethrown.
                            FirebaseCrashlytics.getInstance().log("Fragment ${fragment.fragmentTag} is in ${fragment.lifecycle.currentState} state, isViewAvailable(): ${fragment.isViewAvailable()}")
                            // The lifecycle and view state are logged before the exception, so the
                            // Crashlytics report shows what state the fragment was in when it
                            // failed.
                            FirebaseCrashlytics.getInstance().recordException(exception)

                        }
                        else -> throw exception
                    }
                }
            }
        }
    }

}
