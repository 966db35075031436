/*
 * Packs several unrelated deferred callbacks into one serializable action. Each instance holds an
 * untyped target and argument, and runThrows casts both to the types the selected case needs. If
 * the case does not match the field types, a ClassCastException is thrown only when runThrows
 * runs, not when the action is built. run passes the action to ActionDispatcher.dispatch for every
 * case index.
 */
package app.drafts.callbacks



import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventPassData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import app.consumers3.ConversationReadConsumer
import app.dispatch6.ActionDispatcher
import java.io.Serializable
import app.callbacks3.MultiplexedConsumer
import listeners.PermissionDialogCallback

class DispatchAction: MNAction, Serializable {

    val target: Any
    val argument: Any
    // Selects which captured callback body runThrows executes
    val caseIndex: Int

    constructor(target: Any, argument: Any, caseIndex: Int) {
        this.target = target
        this.argument = argument
        this.caseIndex = caseIndex
    }

    /**
     * Camera permission shortcut: the argument comes first here, unlike in the primary
     * constructor, and index 6 sends runThrows to its else branch.
     */
    constructor(argument: SmallDialog, target: MNConsumer<Any?>) {
        this.target = target
        this.argument = argument
        this.caseIndex = 6
    }

    override fun runThrows() {
        when (caseIndex) {
            // Case 0 hands the consumer only the comment's id, not the comment.
            // SaveCommentConsumer builds this case for the reply refetch, so its onSuccess gets
            // the same id it gets on the direct paths.
            0 -> MNCallback.safeInvoke(target as MNConsumer<Any?>, (argument as Comment).id)
            1 -> {
                val target = target as TableOfContentsFragment
                val argument = argument as PlaceholderComponent
                // Order here: the composite is marked attached, then added to the body, and only
                // after that is the placeholder passed as argument reset.
                target.compositeAttached = true
                target.addBodyComponent(target.composite)
                target.resetPlaceholder(argument)
            }
            2 -> {
                val target = target as EventInfoComposite
                val argument = argument as MNAction
                // The event pass fetch reuses the same argument action for both success and
                // failure wrappers, under different case numbers; once the pass is in, the
                // bottom bar's action runs.
                target.event.fetchEventPass(
                    target, (MultiplexedConsumer(target, argument, 5) as MNConsumer<EventPassData>),
                    (ConversationReadConsumer(argument, 3) as MNConsumer<CommandError>)
                )
            }
            3 -> {
                val target = target as PostDetailFragment
                val argument = argument as Comment
                target.startReplyToComment(argument)
            }
            4 -> {
                val target = target as PaymentConfirmFragment
                val argument = argument as PlaceholderComponent
                // The payment sections are built first, and then the placeholder component passed
                // as argument is removed from the body.
                target.buildPaymentSections()
                target.removeBodyComponent(argument)
            }
            5 -> {
                val target = target as PersonalLinksEditFragment
                val argument = argument as () -> Unit
                // The loading dialog closes on both paths. If any item is still dirty, a neutral
                // toast asks the user to fix it and the callback is skipped.
                LoadingDialog.close()
                if (target.hasDirtyItems()) {
                    ToastUtil.showNeutral(R.string.error_fix_before_saving)
                } else {
                    argument.invoke()
                }
            }
            else -> {
                // Every caseIndex outside 0 to 5 ends here, including the 6 set by the
                // two-argument constructor. The camera permission is requested with false as the
                // first flag, and the dialog and consumer are wrapped in a
                // PermissionDialogCallback.
                val argument = argument as SmallDialog
                val target = target as MNConsumer<Any?>
                DevicePermissionHandler.handlePermission(
                    false, PermissionDialogCallback(argument, target),
                    DevicePermissionHandler.Permission.CAMERA
                )
            }
        }
    }

    override fun run() {
        // All branches are identical, so caseIndex has no effect on how the action is dispatched.
        when (caseIndex) {
            0 -> ActionDispatcher.dispatch(this)
            1 -> ActionDispatcher.dispatch(this)
            2 -> ActionDispatcher.dispatch(this)
            3 -> ActionDispatcher.dispatch(this)
            4 -> ActionDispatcher.dispatch(this)
            5 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }
}
