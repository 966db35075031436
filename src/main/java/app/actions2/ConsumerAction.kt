package app.actions2


import com.syrino.android.app.network.CommandError
import app.consumers2.DialogActionRunnable
import app.actions4.DispatchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.OnAfterFetchHandler
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable

/**
 * Consumes a value with one of several captured handlers; [caseIndex] selects which one and
 * how [first], [second] and [third] are interpreted.
 */
class ConsumerAction(val first: Any?, val second: Any?, val third: Any?, val caseIndex: Int) :
    MNConsumer<Any?>, Serializable {

    /**
     * Casts are unchecked; p0 and the captured values must match the type that caseIndex implies.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(p0: Any?) {
        when (caseIndex) {
            0 -> {
                // The handler may be null and is passed through unchanged to onAfterFetch.
                val handler = first as SubscriptionHandler?
                val onError = second as MNConsumer<Any?>
                val onSuccess = third as MNConsumer<Space>
                val space = p0 as Space
                // Spaces with after-fetch work run it first and reach onSuccess only through the
                // DialogActionRunnable; other spaces are cached before onSuccess so the consumer finds
                // them cached.
                if (space is OnAfterFetchHandler) {
                    space.onAfterFetch(handler, DialogActionRunnable(space, onSuccess, 1), (onError as MNConsumer<CommandError>))
                } else {
                    Spaces.cache(space)
                    onSuccess.accept(space)
                }
            }
            1 -> {
                // The incoming value p0 is ignored here; the bundle and plan captured at creation
                // are used.
                val bundleHolder = first as DiscoveryCardAdapter.BundleViewHolder
                val bundle = second as BundleThinData
                val plan = third as PlanData
                bundleHolder.onButtonClickListener(bundle, plan)
            }
            else -> {
                val commentModel = first as CommentModel
                val fragment = second as PostDetailFragment
                val component = third as CommentComponent
                Timber.d("Comment [${commentModel.comment.id}] Cheer Icon Clicked")
                // DispatchAction of kind 6 on the component is what the toggle receives
                // alongside the fragment.
                commentModel.comment.toggleCheer(fragment, DispatchAction(component, 6))
            }
        }
    }
}
