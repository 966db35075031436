/*
 * Adapts the results of several space, session, tax, GIF and asset requests to one nullable
 * consumer, with caseIndex picking the branch. Most branches cast or unwrap t and call accept
 * through consumer!!, so they throw if consumer is null. Cases 6, 11 and 12 go through
 * MNCallback.safeInvoke instead. Error branches either forward the CommandError or replace it with
 * a fallback value such as false or an empty list.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

// caseIndex selects which callback body this instance runs; some callbacks may be null.
class SpaceFetchConsumer(val consumer: MNConsumer<Any?>?, val caseIndex: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(t: Any?) {
        when(caseIndex) {
            0 -> {
                val error = t as CommandError
                Timber.w("Critical error occurred when checking user membership status.")
                // The consumer is told false before App.beginTerminalFailure runs, and
                // beginTerminalFailure receives the error text from CommandError.toString().
                consumer!!.accept(false)
                App.beginTerminalFailure(error.toString())
            }
            1 -> {
                Timber.d("Session Refresh Complete. Ready to Finish Boot...")
                // t is ignored here, and completion is reported with the same false value that the
                // failure in case 0 sends.
                consumer!!.accept(false)
            }
            2 -> {
                consumer!!.accept((t as ListData<*>).items)
            }
            3 -> {
                val error = t as CommandError
                Timber.e("Failed to fetch the space: %s", error.message)
                consumer!!.accept(error)
            }
            4 -> {
                consumer!!.accept(t as OwnableSpace)
            }
            5 -> {
                // Only the Boolean isTaxIdValid reaches the consumer, not the TaxData itself.
                consumer!!.accept((t as TaxData).isTaxIdValid)
            }
            6 -> {
                val error = t as CommandError
                Timber.e("Could not commit async changes: $error")
                MNCallback.safeInvoke(consumer, error)
            }
            7 -> {
                val error = t as CommandError
                Timber.w("Could not obtain bundle list: $error")
                consumer!!.accept(ArrayList<Any>())
            }
            8 -> {
                // Casting consumer to MNConsumer<Int> throws if consumer is null. It cannot check
                // the erased type argument, and both the consumer and the GIF data go to
                // Gifs.handleFetchSuccess.
                Gifs.handleFetchSuccess((consumer as MNConsumer<Int>), t as TenorGifData)
            }
            9 -> {
                consumer!!.accept(t as String)
            }
            10 -> {
                consumer!!.accept(t as OwnableSpace)
            }
            11 -> {
                val error = t as CommandError
                Timber.w("Asset URL Failure: %s", error.message)
                MNCallback.safeInvoke(consumer, error)
            }
            12 -> {
                MNCallback.safeInvoke(consumer, t as LegacyButtonComponent)
            }
            else -> {
                consumer!!.accept(t as CommandError)
            }
        }
    }
}
