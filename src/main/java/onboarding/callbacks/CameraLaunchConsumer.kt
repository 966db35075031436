/*
 * Reads its input as a Boolean and, when it is true, opens the camera screen either for an
 * existing user or for network creation. The screen's dismissal is routed through a
 * DismissDelegate around the given listener, and false opens nothing.
 */
package onboarding.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.camera.screens.CameraFragment

import java.io.Serializable

class CameraLaunchConsumer constructor(
  private val isExistingUser: Boolean,
  private val dismissListener: OnDialogDismissListener
) : MNConsumer<Any?>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(input: Any?) {
    val shouldShowCamera = input as Boolean
    if (shouldShowCamera) {
      FragmentNavigator.showFragment(
          if (isExistingUser) CameraFragment.createForExistingUser(true)
          else CameraFragment.createForNetworkCreation(),
          dismissListener = DismissDelegate(dismissListener)
      )
    }
  }
}
