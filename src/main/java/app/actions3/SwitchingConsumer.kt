/*
 * A serializable consumer whose acceptThrows picks one of six behaviours by caseIndex, casting
 * first, second and value to the types that branch needs. The branches set a space on a navigation
 * builder, handle a failed progress fetch or asset upload, start an event button's action, apply
 * hashtag search results, or forward a loaded list to a fragment's callback.
 */
package app.actions3


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import app.dispatch6.ConsumerDispatch
import app.dispatch5.SwitchedAction
import java.io.Serializable

/**
 * Consumer shared by several callers; [caseIndex] selects which behaviour runs
 * and [first] / [second] hold the values that behaviour works on.
 */
class SwitchingConsumer(
    val first: Any?,
    val second: Any?,
    val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * The casts are unchecked, so a caseIndex that does not match its first, second or value types
     * throws ClassCastException at the cast.
     */
    override fun acceptThrows(value: Any?) {
        when (caseIndex) {
            0 -> {
                val builder = first as SpaceAboutNavigationBuilder
                val onSuccess = second as MNAction
                builder.space = value as Space
                // Spaces with a course need their course data loaded before continuing
                if ((value as? SolmeBex)?.hasCourse == true) {
                    builder.loadCourseData(builder.space as SolmeBex, onSuccess)
                } else {
                    onSuccess.run()
                }
            }
            // Case 1 hands the video source, the follow-up action and the error to the static
            // failure handler.
            1 -> VideoSource.onProgressFetchFailed(first as VideoSource, second as MNAction, value as CommandError)
            2 -> {
                val draft = first as DraftMiveRo
                val onError = second as MNConsumer<CommandError>
                val error = value as CommandError
                Timber.w("Failed to upload pending asset!")
                // When the draft still has content, the failure only warns and onError is never
                // called, so the commit goes on without the asset. The toast names an image or a
                // file by hasPendingImageAsset.
                if (draft.hasContent()) {
                    Timber.w("Continuing commit without asset...")
                    if (draft.hasPendingImageAsset) {
                        ToastUtil.showWarning(R.string.error_comment_image)
                    } else {
                        ToastUtil.showWarning(R.string.error_comment_file)
                    }
                } else {
                    Timber.e("Aborting commit. Without the attachment, there is nothing to actually post!")
                    // Only a draft with no content passes the upload error to onError.
                    onError.accept(error)
                }
            }
            3 -> {
                val button = first as LegacyButtonComponent
                val eventInfo = second as EventInfoComposite
                // The button is marked busy first, then the action built by createActionWithTitle
                // around the button is run at once.
                button.model.markBusy()
                eventInfo.createActionWithTitle(SwitchedAction(button, 4)).action.run()
            }
            4 -> {
                val query = first as String
                val adapter = second as HashtagAdapter
                val response = value as ListData<HashtagData>
                Timber.d("Search [$query] yielded ${response.size()} results")
                // Only apply results that still match the current query
                if (adapter.query == query) {
                    adapter.onFetchSuccess(response.items)
                    adapter.onSearchResultHandler?.accept(adapter.mItems)
                    // searchPrefix keeps the query only when it returned nothing: a search for
                    // "abc" with zero results sets it to "abc", and any results clear it to null.
                    adapter.searchPrefix = if (response.isEmpty()) query else null
                }
                // This runs whether or not the query still matched.
                adapter.markNoMore()
            }
            else -> {
                // The list goes to onSuccess before loading is cleared, so a throw from onSuccess
                // leaves the fragment loading.
                val onSuccess = first as MNConsumer<List<*>>
                val fragment = second as LegacyBaseTabbedChildListFragment<*>
                onSuccess.accept(value as List<*>)
                fragment.setLoading(false)
            }
        }
    }

    // Delegates to the shared consumer dispatcher
    override fun accept(value: Any?) {
        when (caseIndex) {
            0 -> ConsumerDispatch.dispatch(this, value)
            1 -> ConsumerDispatch.dispatch(this, value)
            2 -> ConsumerDispatch.dispatch(this, value)
            3 -> ConsumerDispatch.dispatch(this, value)
            4 -> ConsumerDispatch.dispatch(this, value)
            else -> ConsumerDispatch.dispatch(this, value)
        }
    }
}
