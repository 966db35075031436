/*
 * Packs a target object and a case number into one serializable action, so a single class can
 * stand in for ten callbacks on unrelated screen, dialog and model types. runThrows picks the
 * branch by caseIndex and casts target to the type that branch expects, so a caseIndex paired with
 * a target of another type throws ClassCastException. run passes the action to
 * ActionDispatcher.dispatch instead of running a branch itself. Serializing the action also writes
 * target, so it works only when the target's runtime class is serializable.
 */
package app.dispatch6


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.authentication.social.facebook.FacebookAuthFragmentModel

import app.dispatch5.TaskAction
import app.consumers.SwitchConsumer

import java.io.Serializable

import timber.log.Timber

/**
 * Serializable action that runs one of several dialog and screen callbacks, chosen by
 * [caseIndex], against [target].
 */
class DialogAction(
    val target: Any,
    val caseIndex: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (caseIndex) {
            0 -> {
                val h = target as MNDebouncer
                h.scheduleUnlock()
            }
            1 -> {
                val c = target as DeepLinkContext
                c.signalSuccess()
            }
            2 -> {
                val h = target as NavigationDrawerViewModel
                h.refresh()
            }
            3 -> {
                val h = target as FaceExplorerComponent.HorizontalFaceListAdapter
                h.dismissLoadingAndRefresh()
            }
            4 -> {
                val h = target as PostDetailFragment

                h.startNewComment()
            }
            5 -> {
                val h = target as InviteFragment

                // Reports the share with the space id as a string and the id of the current
                // network.
                Analytics.sendSharedEvent(
                    "shared from invite screen",
                    "create",
                    "space",
                    h.spaceId.toString(),
                    "referral link",
                    Network.current().id
                )
            }
            6 -> {
                val h = target as LiveSpaceParticipantsFragment

                // Toggles the title's secondary right element and hides the search bar in one
                // step. The search bar model must be a SearchBarModel for the cast to pass.
                h.titleComponent.model.toggleSecondaryRightVisible()
                (h.searchBarComponent.model as SearchBarModel).gone()
            }
            7 -> {
                val h = target as VideoAttachmentModel

                // The removal callback is optional, and when it is null this branch does nothing.
                h.onRemoveAttachment?.run()
            }
            8 -> {
                val h = target as VideoDialog

                // Logs at error level before dismissing, so the early dismissal leaves a trace.
                Timber.e("Video dialog was started without a source! Bailing...")
                h.dismiss()
            }
            9 -> {
                val h = target as FacebookAuthFragmentModel

                // Starts authorization with the credentials stored in Onboarding. It passes two
                // callbacks built on the same model: a TaskAction with case 12 and a
                // SwitchConsumer with case 11, cast to a consumer of CommandError.
                AppSession.authorizeFacebook(
                    Onboarding.userCredentials,
                    TaskAction(h, 12),
                    (SwitchConsumer(h, 11) as MNConsumer<CommandError>)
                )
            }
            else -> {
                // Reached for 10 and above and for negative indices, so any unlisted number is
                // treated as a ButtonModel.
                val h = target as ButtonModel

                h.markIdle()
            }
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
