/*
 * Stores one target and a kind code; runThrows casts the target to the type that kind expects and
 * runs one fixed step on it, while run forwards to ActionDispatcher.run. Kind 0 calls
 * scheduleUnlock on a debouncer, which is how the DispatchAction handed out by CapturingConsumer
 * kind 0 lets its callback release the lock. Other kinds close a loading dialog, clear an
 * attachment, decline an invite, open a video, or mark a model idle. A target of the wrong type
 * makes the cast throw ClassCastException.
 */
package app.dispatch6


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.screens.PlanSelectionFragment
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class DispatchAction(
    val target: Any,
    val kind: Int,
) : MNAction, Serializable {
    override fun run() {
        ActionDispatcher.run(this)
    }

    override fun runThrows() {
        when (kind) {
            0 -> {
                val debouncerObj = target as MNDebouncer
                debouncerObj.scheduleUnlock()
            }

            1 -> {
                val fragment = target as MainContainerFragment
                fragment.navigateToFirstGlobalFeature()
            }

            2 -> {
                val command = target as NavigationCommand
                // The dialog is closed only for commands that showed loading, but successAction
                // runs either way.
                if (command.showLoading) {
                    LoadingDialog.close()
                }
                command.successAction.run()
            }

            3 -> {
                val composerBar = target as ComposerBarComponent
                Timber.d("Media Delete Clicked")
                composerBar.clearAttachment()
            }

            4 -> {
                val fragment = target as LiveBroadcastFragment
                fragment.liveBroadcast().declineInvite(fragment)
            }

            5 -> {
                val component = target as VideoAttachmentComponent
                val model = component.model as VideoAttachmentModel
                // A click handler takes precedence. Otherwise the video opens only when editing is
                // off, the id is not negative and the status is not "processing": allowEdit false,
                // videoId 0, status "ready" launches; videoId -1 does nothing.
                if (model.hasClickHandler()) {
                    model.signalClick()
                } else if (!model.allowEdit && model.videoAttachment.videoId > -1 && model.videoAttachment.assetStatus != "processing") {
                    val mainActivity: MainActivity = MBApplication.getMainActivity()
                    VideoManager.launch(
                        mainActivity,
                        VideoSource.createSimpleMighty(model.videoAttachment.videoId)
                    )
                }
            }

            6 -> {
                val fragment = target as PlanSelectionFragment
                fragment.toggleBodyTouchIntercept(true)
            }

            7 -> {
                val model = target as BaseComponentModel<*>
                model.markIdle()
            }

            else -> {
                // Any kind outside 0 to 7 treats the target as an action and runs it through
                // safeInvoke.
                val callback = target as MNAction
                MNCallback.safeInvoke(callback)
            }
        }
    }
}
