/*
 * Defers one of five UI or navigation steps behind an MNAction, keeping the inputs in two untyped
 * slots whose meaning is set by mode. Mode 0 navigates to a collection or reports an error, mode 1
 * commits an edited comment, and mode 2 removes a progress bar from its container. Mode 3 marks a
 * link idle and refreshes an event model with animations disabled, and any other mode opens the
 * photo gallery from a dialog. run hands the instance to ActionDispatcher.dispatch, while
 * runThrows does the work, casting first and second to the types each mode needs.
 */
package app.lambdas


import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.SmallDialog
import app.events.callbacks.ModelDirtyAction
import java.io.Serializable

class DeferredTask : MNAction, Serializable {
    @JvmField
    val mode: Int

    /**
     * first and second carry the inputs for the chosen mode, for example a
     * StickyNavigationDestination and an onError action in mode 0, or a ContainerComponent and its
     * ProgressBarComponent in mode 2. Nothing is checked until runThrows casts them.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(first: Any?, second: Any?, mode: Int) {
        this.first = first
        this.second = second
        this.mode = mode
    }

    @Throws(Exception::class)
    override fun runThrows() {
        when (mode) {
            0 -> {
                run {
                    val stickyNavigationDestination: StickyNavigationDestination =
                        this.first as StickyNavigationDestination
                    val onError: MNAction = this.second as MNAction
                    val targetId: Long = stickyNavigationDestination.entityId
                    // Only navigate when the current network still has the target collection
                    val collectionExists: Boolean
                    // any stops at the first match and returns false for an empty list. For
                    // example, targetId 42 against collection ids 7 and 42 navigates, while ids 7
                    // and 9 run onError instead.
                    collectionExists = Network.current().solmeBexCollections.any {
                        it.id == targetId
                    }
                    if (collectionExists) {
                        sendNavigationCommand(NavigateToSolmeBexCollection(targetId))
                    }
                    else {
                        onError.run()
                    }
                }
            }
            1 -> {
                run {
                    val draftComment: DraftComment = this.first as DraftComment
                    // Only MNConsumer is checked here, because generic types are erased, so the
                    // later cast to MNConsumer<CommentData> also passes unchecked.
                    val onSuccess: MNConsumer<Any?> = this.second as MNConsumer<Any?>
                    Timber.d("Comment Updated!")
                    // The original comment is rebuilt from the draft, and onSuccess is handed to
                    // the post-commit step rather than called here.
                    draftComment.onCommitComplete(draftComment.original.rebuildFromDraft(draftComment), (onSuccess as MNConsumer<com.syrino.android.data.json.CommentData>))
                }
            }
            2 -> {
                run {
                    val container: ContainerComponent = this.first as ContainerComponent
                    val progressBar: ProgressBarComponent = this.second as ProgressBarComponent
                    container.removeChild(progressBar)
                }
            }
            3 -> {
                run {
                    val linkModel: LinkModel = this.first as LinkModel
                    val model: EventInfoComposite = this.second as EventInfoComposite
                    // The link is marked idle first, and then the model is wrapped in
                    // ModelDirtyAction and passed to doWhileAnimationsDisabled.
                    linkModel.markIdle()
                    BaseCompositeComponent.doWhileAnimationsDisabled(ModelDirtyAction(model))
                }
            }
            else -> {
                run {
                    val dialog: SmallDialog = this.first as SmallDialog
                    // Any mode other than 0 to 3 lands here, for example 4 or -1, and the
                    // handler's generic type is not checked at run time.
                    val resultHandler = this.second as MNConsumer<com.syrino.android.app.callbacks.MNOptional<com.syrino.android.features.media.data.LocalFileInfo>>
                    ExternalServiceHelper.openPhotoGallery(dialog, resultHandler)
                }
            }
        }
    }

    override fun run() {
        when (mode) {
            0 -> {
                ActionDispatcher.dispatch(this)
            }
            1 -> {
                ActionDispatcher.dispatch(this)
            }
            2 -> {
                ActionDispatcher.dispatch(this)
            }
            3 -> {
                ActionDispatcher.dispatch(this)
            }
            else -> {
                ActionDispatcher.dispatch(this)
            }
        }
    }
}
