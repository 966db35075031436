/*
 * Runs one of several small UI or state actions, picked by caseIndex, against a single stored
 * target object. runThrows casts target to the type that the chosen case expects and then calls
 * into it. Indices 0 to 12 each have their own target type, and any other index treats the target
 * as a SmallDialog. The index and the target must match, because a wrong pairing fails with a
 * ClassCastException only when the action runs. Cases 5 and 7 build a further ViewUpdateAction
 * with its own index and hand it to the dialog or error display they call.
 */
package app.dispatch5

import android.hardware.camera2.CameraAccessException

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.extensions.visible

import app.dispatch6.ViewUpdateAction

import java.io.Serializable

import timber.log.Timber

class CaseAction(
    val target: Any,
    val caseIndex: Int
) :
    MNAction,
    Serializable {


    /**
     * CameraAccessException is declared as checked so that Java callers see it; case 6 is the
     * branch that works with the camera capture source.
     */
    @Throws(CameraAccessException::class)
    override fun runThrows() {
        // Every index outside 0 to 12 falls to the else branch, so both 13 and -1 dismiss a
        // SmallDialog.
        when (caseIndex) {

            0 -> {
                val context = target as DeepLinkContext
                context.signalSuccess();
            }

            1 -> {
                val countingSink = target as ProgressRequestBody.CountingSink
                countingSink.isActive = false;
            }

            2 -> {
                // The generic type argument is erased, so only the cast to MNConsumer is checked
                // at run time and Boolean is not verified.
                val downgradeCallback = target as MNConsumer<Boolean>
                MNCallback.safeInvoke(downgradeCallback, true);
            }

            3 -> {
                val event = target as EventCard
                Timber.d("Delete All Events Selected");
                EventDeletePopup.create(event).show();
            }

            4 -> {
                val eventComposite = target as EventComposite
                eventComposite.openFilteredCalendar();
            }

            5 -> {
                val readyToGoD = target as ReadyToGoDialog
                // dismiss is given a second indexed action, ViewUpdateAction case 8, which is
                // built on the same dialog.
                readyToGoD.dismiss(ViewUpdateAction(readyToGoD, 8))
            }

            6 -> {
                val liveBroadcastF = target as LiveBroadcastFragment
                // Turns the torch off through the fragment's capture source.
                liveBroadcastF.cameraCaptureSource.setTorchEnabled(false)
            }

            7 -> {
                val exoPlayerP = target as ExoPlayerProxy
                // The error dialog gets ViewUpdateAction case 10, which is built on the player
                // proxy.
                DialogUtil.showError(R.string.error_unsupported_video_type, ViewUpdateAction(exoPlayerP, 10))
            }

            8 -> {
                val personalLinksEditF = target as PersonalLinksEditFragment
                // The keyboard is hidden from the fragment's root view before the link items are
                // reset.
                AppUtil.hideKeyboard(personalLinksEditF.rootView);
                personalLinksEditF.resetLinkItems();
            }

            9 -> {
                val legacyButtonModel = target as LegacyButtonModel
                legacyButtonModel.markIdle();
            }

            10 -> {
                val welcomeChecklistCompl = target as WelcomeChecklistCompleteDialog
                welcomeChecklistCompl.dismissAction.run();
            }

            11 -> {
                val gifPickerItemComp = target as GifPickerItemComponent
                // The failure is recorded in the model as well as shown through the error icon.
                gifPickerItemComp.model.failedToLoad = true
                gifPickerItemComp.binding.errorLoadingIcon.visible(true);
            }

            12 -> {
                val mBDialog = target as MBDialog
                // Dismissal goes through the static dismissSafely helper rather than the dialog's
                // own dismiss.
                MBDialog.dismissSafely(mBDialog);
            }

            else -> {
                val smallDialog = target as SmallDialog
                Timber.d("Cancel Selected");
                smallDialog.dismiss();
            }

        }
    }

}
