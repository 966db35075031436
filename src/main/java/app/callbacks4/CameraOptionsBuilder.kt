/*
 * Fills the camera options sheet for a live broadcast, adding only the actions that fit the
 * current state. It adds flip when several cameras are listed, and a flash toggle on a non-front
 * camera. It adds return-to-viewer for a speaker who is not the creator. It always ends with
 * cancel.
 */
package app.callbacks4


import com.syrino.android.R
import com.syrino.android.extensions.hasMultipleItems
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.SmallDialog
import kotlin.jvm.functions.Function1

class CameraOptionsBuilder(private val fragment: LiveBroadcastFragment) :
    Function1<SmallDialog.SmallDialogBuilder, Unit> {
    override fun invoke(dialog: SmallDialog.SmallDialogBuilder) {
        // Turns off the builder's cancel-if-gutter-empty behaviour; cancel is added explicitly at
        // the end instead.
        dialog.withCancelIfGutterEmpty(false)

        if (fragment.liveBroadcast().availableCameras.hasMultipleItems()) {
            val flipAction = ActionWithTitle(R.string.flip_camera).apply {
                action = app.dispatch5.UiAction(fragment, 7)
                style = 520
            }
            dialog.addAction(flipAction)
        }

        // A null device compares unequal to VIDEO_FRONT_CAMERA, so front is false and the flash
        // actions can still appear.
        val front = fragment.cameraCaptureSource.device?.type ==
                MediaDeviceType.VIDEO_FRONT_CAMERA
        if (AppUtil.hasFlashCameraAvailable() && !front) {
            // The label follows the torch state when the sheet is built. An on torch offers
            // deactivate, and an off torch offers activate.
            if (fragment.cameraCaptureSource.torchEnabled)
                dialog.addAction(ActionWithTitle(R.string.deactivate_flash).apply {
                    action = MNAction {
                        fragment.apply {
                            // Torch state is checked again at click time, since it may have
                            // changed while the sheet was open.
                            if (cameraCaptureSource.torchEnabled) {
                                cameraCaptureSource.torchEnabled = false
                            }
                        }
                    }
                    style = 520
                })
            else
                dialog.addAction(ActionWithTitle(R.string.activate_flash).apply {
                    action = MNAction {
                        fragment.apply { cameraCaptureSource.torchEnabled = true }
                    }
                    style = 520
                })

        }

        // Creators are excluded even when isSpeaker is true, so only invited speakers can step
        // back to viewer.
        if (fragment.liveBroadcast().isSpeaker && !fragment.liveBroadcast()
                .isCreator
        ) {
            dialog.addAction(ActionWithTitle(R.string.return_viewer).apply {
                action = MNAction {
                    fragment.apply { showReturnViewerConfirmationDialog() }
                }
                style = 520
            })
        }
        // No action is set on cancel, and its style 511 differs from the 520 used on every other
        // entry.
        dialog.addAction(ActionWithTitle(R.string.cancel).apply {
            style = 511
        })
    }
}
