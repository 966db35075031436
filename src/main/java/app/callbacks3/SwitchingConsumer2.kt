/*
 * Dispatches results from config, user and live-space requests to a non-null consumer, with
 * caseIndex choosing the branch. Failure branches log and then do one of four things: forward the
 * CommandError, send false instead, send an empty list, or pass it to
 * AppConfig.handleFetchFailure. Case 3 converts a list of LiveSpaceData into LiveSpace objects.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.live.data.LiveSpaceData
import java.io.Serializable

// caseIndex selects which callback body this instance runs.
class SwitchingConsumer2(val consumer: MNConsumer<Any?>, val caseIndex: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(t: Any?) {

        when(caseIndex) {
            0 -> {
                val error = t as CommandError
                Timber.d("Initial Fetch Failed: $error")
                MNCallback.safeInvoke(consumer, false)
            }
            1 -> {
                // No logging happens here. The error goes to AppConfig.handleFetchFailure together
                // with the consumer, cast unchecked to MNConsumer<AppConfigResult>.
                AppConfig.handleFetchFailure((consumer as MNConsumer<AppConfigResult>), t as CommandError)
            }
            2 -> {
                val error = t as CommandError
                Timber.e("Failed to refresh user after membership restore: $error")
                MNCallback.safeInvoke(consumer, error)
            }
            3 -> {
                // The element type of ListData<LiveSpaceData> is erased, so a wrong element throws
                // only when map passes it to LiveSpace.getOrCreate. A two-item list yields two
                // LiveSpace objects in the same order.
                consumer.accept((t as ListData<LiveSpaceData>).items.map { LiveSpace.getOrCreate(it) })
            }
            4 -> {
                Timber.w("Could not obtain bundle list: %s", (t as CommandError).message)
                consumer.accept(ArrayList<Any>())
            }
            5 -> {
                Timber.e("Could not refresh user data: %s", (t as CommandError).message)
                MNCallback.safeInvoke(consumer, false)
            }
            else -> {
                consumer.accept(t as CommandError)
            }
        }
    }
}
