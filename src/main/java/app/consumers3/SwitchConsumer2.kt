/*
 * Passes a received value on to the single onResult consumer in one of four ways chosen by
 * caseIndex. It either maps search results to feed cards, logs and forwards a comment-fetch error,
 * warns and forwards an upcoming-events error, or passes an IconGutterModel straight through.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import app.dispatch6.ConsumerDispatch
import app.errors.ErrorMessages
import app.builder.TextBuilder as StringBuilders
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer whose behaviour is selected by [caseIndex].
 */
class SwitchConsumer2(@JvmField val onResult: MNConsumer<Any?>?, @JvmField val caseIndex: Int) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(`object`: Any?) {
        when (caseIndex) {
            0 -> {
                // Case 0 requires onResult, so a null one throws here, while cases 1 and 2
                // tolerate null.
                val onResult = onResult!!
                val data = `object` as ListData<*>
                // Each item must be a SearchResultData, and a ListData of two items yields two
                // FeedCards in the same order.
                onResult.accept(data.items.map { item ->
                    FeedCard.createFromSearchResultData(item as SearchResultData)
                })
            }
            1 -> {
                val error = `object` as CommandError
                Timber.e(ErrorMessages.appendErrorMessage(error, StringBuilders.create("Children comments fetch failure: ")))
                MNCallback.safeInvoke(onResult, error)
            }
            2 -> {
                val error = `object` as CommandError
                Timber.w("Failed fetching upcoming events!")
                // Safe call: with a null onResult the error is only logged.
                onResult?.accept(error)
            }
            else -> MNCallback.safeInvoke(onResult, `object` as IconGutterModel)
        }
    }

    /**
     * All indices take the same dispatch path through ConsumerDispatch.acceptSafely.
     */
    override fun accept(`object`: Any?) {
        when (caseIndex) {
            0 -> ConsumerDispatch.acceptSafely(this, `object`)
            1 -> ConsumerDispatch.acceptSafely(this, `object`)
            2 -> ConsumerDispatch.acceptSafely(this, `object`)
            else -> ConsumerDispatch.acceptSafely(this, `object`)
        }
    }
}
