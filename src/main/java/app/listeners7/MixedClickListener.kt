/*
 * Routes clicks by type code to five behaviours: camera flip, a plain action, choosing a location
 * in search results, leaving settings edit, and a session-files handler. Only type 1 tolerates a
 * null target; every other branch casts target to its expected type. The location branch updates
 * the current user and then either saves to the server or navigates back.
 */
package app.listeners7


import timber.log.Timber
import android.view.View
import app.dispatch5.DispatchingConsumer
import app.dispatch6.UiStateAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.belrozo.videobox.view.mm.MMSessionFilesFragment

class MixedClickListener(val target:Any?,val type:Int): View.OnClickListener {

    override fun onClick(button: View) {
        when(type) {
            0 -> {
                val cameraComponent = target as CameraControlComponent
                // A flip click does nothing while the camera model is disabled.
                if (cameraComponent.model.isEnabled) {
                    Timber.d("Flip Button Clicked")
                    MNCallback.safeInvoke(cameraComponent.flipClickedHandler,cameraComponent)
                }
            }
            1 -> {
                (target as MNAction?)?.run()
            }
            2 -> {
                // The adapter supplies the owning fragment, and the clicked row's view tag must be
                // its LocationItemHolder, which carries the row's data.
                val fragment = (target as SearchLocationFragment.LocationAdapter).fragment
                val locationData: LocationData? =
                    (button.tag as SearchLocationFragment.LocationAdapter.LocationItemHolder).data
                if (locationData == null) {
                    Timber.w("Location data provided was null")
                } else {
                    // The user's location is always set locally first, whether or not it is also
                    // saved to the server.
                    User.current().setLocationData(locationData)
                    if (fragment.mSaveOnServer) {
                        // Guard against committing twice while a save is in flight
                        if (!fragment.mIsSaving) {
                            fragment.mIsSaving = true
                            LoadingDialog.showDark()
                            // The commit's result goes back to the fragment through the action and
                            // consumer objects built here.
                            User.current().commitChanges(fragment, UiStateAction(fragment, 8), DispatchingConsumer(fragment, 16))
                        }
                    } else {
                        // Without a server save, the local change is enough, so the screen simply
                        // goes back.
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }
            3 -> {
                (target as SettingsEditComponent).onBackButtonPressed(false)
            }
            else -> {
                // Any type value above 3 falls through to here, passing the fragment and the
                // clicked view.
                MMSessionFilesFragment.h(target as MMSessionFilesFragment, button)
            }
        }
    }
}
