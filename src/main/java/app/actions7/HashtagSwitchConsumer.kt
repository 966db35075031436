/*
 * Groups three single-value callbacks, with subject, owner and callback cast differently per kind.
 * One adds an attachment to a bug report and lowers a pending counter, one forwards the bound
 * HashtagData to the adapter's selection handler, and one finishes an adapter reload. The counter
 * is a Ref.IntRef, so every consumer built with the same instance decrements one shared value.
 */
package app.actions7


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Several consumers in one class; [kind] selects which one runs.
 */
class HashtagSwitchConsumer(
    val subject: Any,
    val owner: Any,
    val callback: Any,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {

    // kind=0: attaches a file to a bug report
    // kind=1: reports the hashtag selected in a HashtagAdapter
    // kind=2: finishes a reload of a LegacyComponentAdapter

    override fun acceptThrows(paramT: Any?) {
        when (kind) {
            0 -> {
                val report = subject as BugReport
                val pendingOperations = owner as Ref.IntRef
                val onComplete = callback as MNAction
                val attachment = paramT as BugAttachment
                report.attachFile(attachment)
                // The decrement comes before onComplete, so a completion check run there already
                // counts this attachment as done; for example, with a count of 2 the second
                // attachment leaves 0.
                pendingOperations.element -= 1
                onComplete.run()
            }
            1 -> {
                val hashtagData = subject as HashtagData
                val holder = callback as HashtagAdapter.ViewHolder
                val adapter = owner as HashtagAdapter
                val result = paramT as String
                Timber.d("Selected Hashtag: %s", hashtagData.text)
                // The handler gets the hashtag this holder was bound to, whatever position the
                // holder has now.
                MNCallback.safeInvoke(adapter.onResultSelectedHandler, hashtagData)
            }
            else -> {
                val displayedResults = subject as LegacyIndexablePageableModel<*>
                val onSuccess = callback as MNAction
                val adapter = owner as LegacyComponentAdapter<*>
                val position = paramT as Int
                // The displayed results are emptied before onSuccess, so the callback works on a
                // cleared model.
                displayedResults.clear()
                MNCallback.safeInvoke(onSuccess)
                val postFetchSuccessHandler = adapter.postFetchSuccessHandler
                // The adapter redraws everything unless a postFetchSuccessHandler exists and
                // returns exactly true for the position; a null handler or any other result leads
                // to notifyDataSetChanged.
                if ((postFetchSuccessHandler == null || postFetchSuccessHandler.accept_2(position) != true)) {
                    adapter.notifyDataSetChanged()
                }
                // Both fetch flags are cleared only after the callbacks and the redraw, so they
                // stay set while those run.
                adapter.isFetchingNext = false
                adapter.isForceRefreshing = false
            }
        }
    }

    // -- secondary constructors --

    constructor(displayedResults: LegacyIndexablePageableModel<*>, onSuccess: MNAction, adapter: LegacyComponentAdapter<*>) : this(displayedResults, adapter, onSuccess, 2)
}
