/*
 * Serializable consumer that carries two captured values and a kind code. accept hands itself and
 * the result to ConsumerDispatch, and acceptThrows casts primary, secondary and result to the
 * types each kind expects before acting. A kind paired with values of other types fails with a
 * ClassCastException. The kinds cover video progress loading, error reporting, feed post refresh,
 * success-flag handling, live space joining, Kaltura asset creation, button handling and wallet
 * paging.
 */
package app.bindings


import com.syrino.android.features.live.data.ChimeMeetingData
import app.about.actions.RequestAccessAction
import app.callbacks3.ResultDispatchConsumer
import app.callbacks9.ConsumerAction
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Shared consumer holding two captured values; kind selects which handler runs.
class ResultConsumer(
    val primary: Any?,
    val secondary: Any?,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * This constructor is for kind 3 and swaps the argument order: onError becomes primary and
     * onSuccess becomes secondary, which is how kind 3 reads them.
     */
    constructor(onSuccess: MNAction, onError: MNConsumer<*>) : this(onError, onSuccess, 3)

    /**
     * Every kind takes the same path through ConsumerDispatch; the kind only matters in
     * acceptThrows.
     */
    override fun accept(result: Any?) {
        when (kind) {
            0 -> ConsumerDispatch.dispatch(this, result)
            1 -> ConsumerDispatch.dispatch(this, result)
            2 -> ConsumerDispatch.dispatch(this, result)
            3 -> ConsumerDispatch.dispatch(this, result)
            4 -> ConsumerDispatch.dispatch(this, result)
            5 -> ConsumerDispatch.dispatch(this, result)
            6 -> ConsumerDispatch.dispatch(this, result)
            7 -> ConsumerDispatch.dispatch(this, result)
            else -> ConsumerDispatch.dispatch(this, result)
        }
    }

    override fun acceptThrows(result: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 passes the loaded progress list to VideoSource.onProgressLoaded along
                // with the captured source and action.
                val source = primary as VideoSource
                val onError = secondary as MNAction
                VideoSource.onProgressLoaded(source, onError, result as ListData<VideoProgressData>)
            }
            1 -> {
                val consumer = primary as MNConsumer<Any?>
                val object_ = secondary as JiraObjectData
                val error = result as CommandError
                // Kind 1 only casts the CommandError and does not use it; the consumer receives
                // the captured JiraObjectData instead.
                MNCallback.safeInvoke(consumer, object_)
            }
            2 -> {
                val postCard = primary as PostCard
                val onSuccess = secondary as MNAction
                val postData = result as PostData
                // Kind 2 stores the returned post in the card's feed data and notifies the card,
                // then removes the card from the feed and runs onSuccess.
                val feedData = postCard.feedData
                feedData.post = postData
                postCard.onFeedDataUpdated()
                Feed.removeCard(postCard)
                onSuccess.run()
            }
            3 -> {
                val action = secondary as MNAction
                val onError = primary as MNConsumer<Any?>
                val onSuccess = result as Boolean
                // A true flag runs the success action, and a false flag becomes a generic
                // CommandError sent to onError, so the caller sees a single error path.
                if (onSuccess) {
                    action.run()
                } else {
                    onError.accept(CommandError.genericError())
                }
            }
            4 -> {
                val button = primary as LegacyButtonModel
                val fragment = secondary as ReadyToGoFragment
                val callback = result as LegacyButtonModel
                // Kind 4 marks the button busy, then creates and joins the fragment's broadcast.
                // Both the success and failure consumers are built from the fragment and button
                // with kind 7, and the result button is not used.
                val onFailure = ResultDispatchConsumer(fragment, button, 7)
                button.markBusy()
                val spaceToJoin = fragment.getBroadcast()
                LiveSpace.createAndJoin(fragment, spaceToJoin, (ConsumerAction(fragment, button, 7) as MNConsumer<ChimeMeetingData>), (onFailure as MNConsumer<CommandError>))
            }
            5 -> {
                val metadata = primary as Ref.ObjectRef<Any?>
                val progress = secondary as MNAction
                // Kind 5 writes the new video asset into the shared ObjectRef before running
                // progress, so progress can read it.
                metadata.element = AssetData.createVideoAssetFromKalturaStore(result as KalturaStoreUploadData)
                progress.run()
            }
            6 -> {
                val consumer = primary as MNConsumer<Any?>
                val component = secondary as LegacyButtonComponent
                val result2 = result as LegacyButtonComponent
                // Kind 6 passes the captured component to the consumer, not the result.
                MNCallback.safeInvoke(consumer, component)
            }
            // Appends the loaded page and keeps hasNext while the server reports more items;
            // progress gets the page size.
            7 -> {
                val data = primary as Wallets
                val progress = secondary as MNConsumer<Any?>
                val listData = result as ListData<Any?>
                // Items are appended rather than replaced, so earlier pages stay in the list.
                data.items.addAll(listData.items as List<com.syrino.android.features.web3.models.json.Wallet>)
                data.hasNext = listData.hasMoreItems()
                progress.accept(listData.size())
            }
            else -> {
                val fragment = primary as BaseAboutFragment<*>
                val space = secondary as OwnableSpace
                val button = result as LegacyButtonModel
                // The default kind hands a RequestAccessAction for the tapped button and space to
                // the fragment's runWhenNotBusy.
                fragment.runWhenNotBusy(button, RequestAccessAction(fragment, button, space))
            }
        }
    }
}
