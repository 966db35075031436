/*
 * Runs one of four deferred operations chosen by kind; the class doc gives the target and argument
 * types. Kind 0 fetches SolmeBex collections on the current session network. Kind 2 runs the same
 * fetch on the listener's own network and ignores errors. Kind 1 forwards a tag click to the
 * component's TagModel, and the default finishes with a draft post. run hands the action to
 * ActionDispatcher instead of calling runThrows itself.
 */
package app.callbacks3


import com.syrino.android.app.network.CommandError
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.ui.callbacks.DispatchAction
import app.dispatch5.ErrorHandler
import java.io.Serializable

/**
 * Serializable action; kind fixes what target and argument are: 0 handler plus Boolean consumer, 1
 * TagComponent plus Tag, 2 listener plus SolmeBex, others DraftMiveRo plus Boolean consumer.
 */
class SwitchAction(
    val target: Any,
    val argument: Any,
    val kind: Int) : MNAction, Serializable {

    override fun runThrows() {
        when(this.kind) {
            0 -> {
                // The same onComplete is given both to the success action and to the failure
                // consumer, each built with kind 0, so one caller callback covers both outcomes.
                val onComplete = this.argument as MNConsumer<Boolean>
                (AppSession
                    .currentNetwork
                    .fetchSolmeBexCollections(
                        this.target as SubscriptionHandler,
                        SessionResultAction(onComplete as MNConsumer<Any?>, 0),
                        CollectionsFailureConsumer(onComplete, 0)
                    ))
            }
            1 -> {
                val model = (this.target as TagComponent).model as TagModel
                model.signalTagClick(this.argument as Tag)
            }
            2 -> {
                val listener = this.target as SolmeBexPusherEventListener
                val solmeBex = this.argument as SolmeBex
                // On success a DispatchAction of kind 2 carrying the listener and the SolmeBex
                // runs; failures go to the shared ignore-error handler.
                listener.network.fetchSolmeBexCollections(listener.mainActivityHandler, DispatchAction(
                    listener, solmeBex, 2), (ErrorHandler.IGNORE_ERROR_HANDLER as MNConsumer<CommandError>))
            }
            else -> {
                val draftPost: DraftMiveRo = target as DraftMiveRo
                val onNext: MNConsumer<Boolean> = argument as MNConsumer<Boolean>
                // The stored draft is deleted only when the post is not being edited; reset and
                // the true callback happen either way.
                if (!draftPost.isEditing) {
                    DraftMiveRo.deleteDraftMiveRo(draftPost.hasQuestionTag())
                }
                draftPost.reset()
                // onNext is called directly, not through safeInvoke, so an exception it throws
                // leaves runThrows.
                onNext.accept(true)
            }
        }

    }

    override fun run() {
        ActionDispatcher.run(this)
    }
}
