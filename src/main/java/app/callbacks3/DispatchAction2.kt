/*
 * Holds two untyped slots and a case number, and on each run casts the slots to the types the
 * chosen case expects before acting. The cases store a device token, refresh a space feed's
 * components, forward an error to a dialog's handler, or request camera permission. run() only
 * hands the object to ActionDispatcher.dispatch, while the work for each case sits in runThrows.
 * Any caseId outside 0 to 2 falls into the permission branch, and slots that do not match the
 * chosen case's types fail with ClassCastException.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import app.dispatch6.ActionDispatcher
import app.events.callbacks.ActionResultConsumer

import java.io.Serializable

import timber.log.Timber

// Bundles several unrelated actions; caseId picks the one that runs.
class DispatchAction2(val owner: Any?, val value: Any?, val caseId: Int) : MNAction, Serializable {
  override fun runThrows() {
    return when (caseId) {
        0 -> {
                val token: String = owner as String
                val onSuccess: MNAction? = value as MNAction?
                Timber.d("Successfully updated the device token", *arrayOfNulls<kotlin.Any>(0))
                // The token is saved before onSuccess is invoked. onSuccess is cast as nullable
                // and goes through MNCallback.safeInvoke rather than being run directly.
                AppConfig.setDeviceToken(token)
                MNCallback.safeInvoke(onSuccess)
            }
        1 -> {
                val spaceFeedFragment = owner as BaseSpaceFeedFragment
                val onComplete = value as MNAction
                // Each of the three component models is marked dirty after its theme data is set.
                // onComplete runs only after all three, so it follows the updates.
                spaceFeedFragment.titleComponent.model.setThemeContext(spaceFeedFragment.primarySpaceContext).markDirty()
                spaceFeedFragment.headerComponent.model.setColorFromThemeHeader(spaceFeedFragment.primarySpaceContext.theme).markDirty()
                spaceFeedFragment.feedComponent.model.markDirty()
                onComplete.run()
            }
        2 -> {
                val dialog: ReadyToGoDialog = owner as ReadyToGoDialog
                val error: CommandError = value as CommandError
                // The dialog's own onError handler receives the error. The unchecked cast widens
                // its type argument so that a CommandError can be passed to it.
                val onError: MNConsumer<kotlin.Any?> = dialog.onError as MNConsumer<kotlin.Any?>
                onError.accept(error)
            }
        else -> {
                val dialog: SmallDialog = owner as SmallDialog
                val resultHandler: MNConsumer<*> = value as MNConsumer<*>
                val permissions: DevicePermissionHandler.Permission = DevicePermissionHandler.Permission.CAMERA
                // Camera is the only permission requested. The dialog and resultHandler are not
                // used here; they travel inside an ActionResultConsumer built with case 6.
                DevicePermissionHandler.handlePermission(false, ActionResultConsumer(dialog, resultHandler, 6), permissions)
            }
    }
  }

  override fun run() = ActionDispatcher.dispatch(this)
}
