/*
 * Carries out one of two menu choices picked by kind. Kind 0 blacklists the creator of a post
 * behind a loading dialog. Any other kind closes the loading dialog, runs a given action, then
 * reports result code 8 to the dismiss consumer. The payload's expected type depends on kind, and
 * run only passes the action to ActionDispatcher.
 */
package app.dialog.actions

import actions2.DeferredAction
import app.dispatch6.ActionDispatcher
import app.callbacks8.ScreenCallbackConsumer as BlacklistMemberErrorHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class BlockOrReportAction(
    private val payload: Any,
    private val onDismiss: MNConsumer<Any?>,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                // Kind 0 needs a PostCard payload; any other type throws ClassCastException here,
                // before the loading dialog is shown.
                val card = payload as PostCard

                LoadingDialog.showDark()
                // The request targets the creator's id, not the post's id; success goes to a
                // DeferredAction built from the card and the dismiss consumer.
                NetworkPresenter.blacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    card.creator.id,
                    DeferredAction(card, onDismiss, 2),
                    BlacklistMemberErrorHandler.ERROR_DEFAULT
                )
            }
            else -> {
                // Other kinds need an MNAction payload. The loading dialog is closed before that
                // action runs, and the result is reported only after it.
                val onReported = payload as MNAction
                LoadingDialog.close()
                MNCallback.safeInvoke(onReported)
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(8))
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                ActionDispatcher.dispatch(this)
            }
            else -> {
                ActionDispatcher.dispatch(this)
            }
        }
    }
}
