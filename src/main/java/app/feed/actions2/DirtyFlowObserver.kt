/*
 * Keeps the post screen's title in step with the draft: each Boolean from the draft post's dirty
 * flow enables or disables the title's primary right action.
 */
package app.feed.actions2

import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.ui.components.headers.TitleModel
import kotlinx.coroutines.flow.FlowCollector

class DirtyFlowObserver(
    val fragment: PostFragment
) {

    /**
     * Suspends while collecting and returns only when the flow completes or the coroutine is
     * cancelled.
     */
    suspend fun observe() = fragment.draftPost.isDirtyFlow().collect(DirtyFlowCollector(fragment))

    class DirtyFlowCollector(
        val fragment: PostFragment
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            (fragment.titleComponent.model as TitleModel).togglePrimaryRightEnabled(value)
        }
    }
}
