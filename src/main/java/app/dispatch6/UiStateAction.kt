/*
 * Runs one of ten UI callbacks on target, picked by caseIndex, with a cast-then-call pattern. Each
 * index expects one target type, and a mismatched pairing throws ClassCastException. run hands the
 * action to ActionDispatcher.dispatch, while runThrows holds the branch logic, and the two stay
 * separate entry points.
 */
package app.dispatch6


import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

/**
 * Serializable action that runs one of several UI callbacks, chosen by [caseIndex],
 * against [target].
 */
class UiStateAction(
    val target: Any,
    val caseIndex: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (caseIndex) {
            0 -> {
                val h = target as MNDebouncer
                // Clears the lock at once by assignment, unlike the case 0 branches of the other
                // actions, which call scheduleUnlock.
                h.locked = false
            }
            1 -> {
                val c = target as ComposerComponent

                (c.model as ComposerComponentModel).draftPost.refreshDirtyState()
            }
            2 -> {
                val h = target as MemberListComponent
                // Renders first and clears expandPending afterwards, so the flag stays set while
                // population runs.
                h.renderAndPopulate()
                h.expandPending = false
            }
            3 -> {
                val h = target as TableOfContentsFragment
                // Content is populated before the refreshing indicator is switched off.
                h.populateContent(true)
                h.composite.setIsRefreshing(false)
            }
            4 -> {
                val h = target as PostDetailFragment

                val model = h.composer.model as ComposerBarModel
                model.markIdle()
            }
            5 -> {
                val h = target as LiveBroadcastFragment

                // The fragment passes itself to the broadcast when declining the invite.
                h.liveBroadcast().declineInvite(h)
            }
            6 -> {
                val h = target as CollectionLinkAttachmentComponent
                val model = h.model as CollectionLinkAttachmentModel
                when {
                    // A registered click handler takes priority. Navigation to the collection by
                    // its collectionId happens only when there is no handler.
                    model.hasClickHandler() -> model.signalClick()
                    else -> sendNavigationCommand(
                        NavigateToSolmeBexCollection(model.collectionAttachment.collectionId)
                    )
                }
            }
            7 -> {
                val h = target as VideoAttachmentModel

                // Does nothing when no replace-thumbnail callback is set.
                h.onReplaceThumbnailClicked?.run()
            }
            8 -> {
                val h = target as SearchLocationFragment

                // Closes the loading dialog and clears busy before navigating back, so the screen
                // is no longer marked busy when it leaves.
                LoadingDialog.close()

                h.busy = false
                FragmentNavigator.handleBackPressed()
            }
            else -> {
                // Covers index 9 and above as well as negative indices, treating the target as
                // WebJSHooks and cancelling its multi-item menu.
                val h = target as WebJSHooks

                Timber.d("Menu-Item Menu Canceled")
                h.jsFunctions.multiMenuCancel()
            }
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
