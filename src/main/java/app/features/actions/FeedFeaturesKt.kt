/*
 * Offers a top-feed fetch with a default handler and result, plus the fixed type name for feeds.
 */
package app.features.actions


import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

const val DEFAULT_INDEX = 0

/** Default result of fetchTopFeedItems: the fetched items are only counted in the log. */
@JvmField
val LIST_CHECK: MNConsumer<List<FeedCard>> = MNConsumer { items -> Timber.d("Fetched %d top feed items", items.size) }

/**
 * Called with only a feed, it uses the main activity as the subscription handler and just logs how
 * many items arrived. The cast of consumer is unchecked, so its element type is not verified here.
 */
fun fetchTopFeedItems(
        feed: Feed<*>,
        handler: SubscriptionHandler = MBApplication.getMainActivity(),
        consumer: MNConsumer<*> = LIST_CHECK) = feed.fetchTopFeedItems(handler, (consumer as MNConsumer<List<FeedCard>>))

fun Feed<*>.typeName() = "feed"
