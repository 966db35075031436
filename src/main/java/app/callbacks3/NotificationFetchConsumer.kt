/*
 * Refreshes notifications through the two-argument callback shape. Each call clears
 * NotificationManager and starts a fetch against the main activity, passing the success action and
 * failure consumer through. It holds no state, so the single shared instance can serve every
 * caller.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.notifications.NotificationManager
import java.io.Serializable

class NotificationFetchConsumer : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable
{
    override fun accept(onNext: MNAction, onFail: MNConsumer<CommandError>)
    {
        // Clearing comes before the fetch, so the manager starts empty when results arrive.
        NotificationManager.clear()
        NotificationManager.fetch(MBApplication.getMainActivity(), onNext, onFail)
    }

    companion object
    {
        @JvmField val instance = NotificationFetchConsumer()
    }
}
