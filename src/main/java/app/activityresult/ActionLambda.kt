/*
 * A serializable MNAction whose runThrows picks a branch by caseIndex. Indexes 0 through 7 each
 * cast captured to one owner type and call into it. Every other index treats captured as an
 * MNConsumer<MoreMenuResult>. Whoever builds the action must pair each index with a captured
 * object of the type that branch casts to; otherwise the cast throws when the action runs, not
 * when it is built.
 */
package app.activityresult

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable
import java.util.ArrayList

/**
 * Action that runs one of several callbacks on [captured], chosen by [caseIndex].
 */
class ActionLambda(@JvmField val captured: Any, @JvmField val caseIndex: Int) : MNAction, Serializable {
    override fun runThrows() {
        // A negative or unlisted caseIndex does not raise an error; it falls to the else branch.
        when (caseIndex) {
            0 -> {
                val frag = captured as ConversationListFragment
                // Case 0 runs three steps in order: it toggles the title model's secondary-right
                // item, hides the header with updateHeaderVisibility(false), then resets the
                // search term on Conversations itself rather than on the fragment.
                frag.titleComponent.model.toggleSecondaryRightVisible()
                frag.updateHeaderVisibility(false)
                Conversations.setSearchTerm("")
            }
            1 -> {
                val onComplete = captured as MNAction
                // Case 1 delegates to the wrapped action's run(); the trailing Unit only gives the
                // branch a Unit value.
                onComplete.run()
                Unit
            }
            2 -> {
                val faceExplorer = captured as FaceExplorerComponent
                faceExplorer.showAllAvatars()
            }
            3 -> {
                val component = captured as ActionBarComponent
                component.cheer()
            }
            4 -> {
                val composite = captured as ArticleComposite
                composite.rebuildCourseContent()
            }
            5 -> {
                val frag = captured as BaseFeedFragment
                frag.onAfterDynamicRemove()
            }
            6 -> {
                // The cast is unchecked because of generic erasure, so a wrong element type fails
                // only when the loop reads that element.
                val basicUnifiedFilterActions = captured as ArrayList<ActionWithTitle>
                val builder = SmallDialog.SmallDialogBuilder()
                // Actions are added in list order; an empty list still shows a dialog with no
                // actions.
                for(action in basicUnifiedFilterActions) {
                    builder.addAction(action)
                }
                builder.show()
            }
            7 -> {
                val buttonModel = captured as NavigationButtonModel
                buttonModel.markIdle()
                Unit
            }
            else -> {
                // Every index other than 0–7 lands here and reports MoreMenuResult.create(7) to
                // the captured consumer.
                val onDismiss = captured as MNConsumer<MoreMenuResult>
                onDismiss.accept(MoreMenuResult.create(7))
            }
        }
    }
}
