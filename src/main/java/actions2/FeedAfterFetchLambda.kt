package actions2

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance

/**
 * Notifies the instance's after-fetch listener with the page state and the number of fetched cards.
 */
class FeedAfterFetchLambda(
    val instance: FeedInstance,
    val cards: List<FeedCard>,
) : () -> Unit {
    override fun invoke() {
        val consumer = instance.onAfterFetch
        // No listener means nothing to report; a listener gets true for the first page and the
        // card count, for example 20.
        if (consumer != null) {
            consumer.accept(
                instance.query.paginator.isFirstPage,
                cards.size
            )
        }
    }
}
