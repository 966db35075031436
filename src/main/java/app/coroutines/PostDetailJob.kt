/*
 * Sends a visibility-changed event carrying false on the fragment's event bus, run as a suspend
 * block.
 */
package app.coroutines


import com.syrino.android.extensions.eventBus
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.flexspaces.api.SolmeBexCommentedPageVisibilityChangedEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Announces that a commented page is no longer visible. */
class PostDetailJob(
    private val fragment: PostDetailFragment,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // send is called straight from invoke, so it runs in whichever coroutine invokes this
        // block.
        fragment.eventBus.send(SolmeBexCommentedPageVisibilityChangedEvent(false))
    }
}
