package app.dispatch5

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.camera.screens.CameraFragment
import timber.log.Timber
import java.io.Serializable

/** Actions run once a device permission is granted. */
object PermissionCallbacks {
    /** Camera granted from the avatar prompt card: the avatar photo editor opens. */
    @JvmField
    val AVATAR_CAMERA: MNAction = object : MNAction, Serializable {
        override fun run() = ActionDispatcher.run(this)

        override fun runThrows() {
            Timber.d("Launching Avatar Photo Editor...")
            FragmentNavigator.showFragment(CameraFragment.createForExistingUser(true))
        }
    }
}
