/*
 * Runs one action chosen by caseId on the stored target, casting it to the type that case expects.
 * Any caseId other than 2, 3 or 4 treats the target as a RecyclerComponent, and a target of the
 * wrong type throws ClassCastException.
 */
package app.carousel.tasks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.onboarding.screens.NetworkNameFragment
import com.syrino.android.features.onboarding.screens.NetworkNameFragmentModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.recycler.RecyclerComponent

/**
 * Runnable that performs one of several small actions on [target], chosen by [caseId].
 */
class CallbackActionRunnable(
  val target: Any,
  val caseId: Int,
) : Runnable {
  override fun run() {
    when (caseId) {
      2 -> {
        val composite = this.target as PermissionsRequestComposite
        // Takes the key of the first entry the map's iterator yields; an empty pendingPermissions
        // map makes next() throw NoSuchElementException.
        val first = composite.pendingPermissions.entries.iterator().next().key as DevicePermissionHandler.Permission
        DevicePermissionHandler.handlePermission(false, { composite.checkPermissionsGranted() }, first)
      }
      3 -> MNCallback.safeInvoke(this.target as MNAction)
      4 -> {
        // footerModel may be null, and then nothing is faded in.
        val fragment = this.target as NetworkNameFragment
        (fragment.viewModel as NetworkNameFragmentModel).footerModel?.fadeInActionButton()
      }
      else -> (this.target as RecyclerComponent).applySunkEdges(true, true)
    }
  }
}
