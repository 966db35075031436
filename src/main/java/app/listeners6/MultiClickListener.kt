/*
 * Dispatches a click by eventType: 0 starts a new comment on an ActionBarComponent's post, asking
 * a non-member user to join the owning space first, and any other value opens a
 * SearchResultSpacePageComponent's space page in a coroutine. A component of the wrong type throws
 * ClassCastException on click.
 */
package app.listeners6

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callbacks3.MultiAction
import app.coroutines.SearchSpacePageNavigation
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

/**
 * Multi-purpose [View.OnClickListener], to determine at runtime what the callback should do
 */
class MultiClickListener(
    @JvmField val component: BaseComponent<*, *>,
    @JvmField val eventType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (eventType) {
            // Open the post with a new comment, joining its space first if needed
            0 -> {
                val actionBar = component as ActionBarComponent
                // This is a lambda so the same navigation can run at once or later from the join
                // dialog.
                val consumeMNAction: () -> Unit = {
                    ContentController.selectCard(actionBar.model.postCardModel)
                        .withStartNewComment()
                        .go()
                }

                val owningSpaceTag = actionBar.model.postCardModel.owningSpaceTag
                if (User.current().isMemberOf(owningSpaceTag)) {
                    consumeMNAction()
                } else {
                    // The dialog receives the navigation wrapped in a MultiAction with code 5.
                    DialogUtil.showJoinOwningSpaceDialog(
                        owningSpaceTag,
                        MultiAction(consumeMNAction, 5)
                    )
                }
            }
            // Open the space page of the search result
            else -> {
                component as SearchResultSpacePageComponent
                // The bare cast above smart-casts component here. The coroutine is scoped to the
                // component's lifecycle and is cancelled when that lifecycle is destroyed.
                component.lifecycleScope.launch {
                    SearchSpacePageNavigation(component = component)
                }
            }
        }
    }
}
