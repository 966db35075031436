/*
 * Packs two unrelated actions behind one serializable MNAction, casting the untyped first and
 * second values according to kind when runThrows runs. Callers must pass the types each branch
 * casts to, or the cast throws ClassCastException.
 */
package drawer.network


import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.callbacks.MNConsumer
import app.actions2.SpaceCallback
import app.actions5.BoundTaskAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

// kind selects which of the bundled actions runs: 0 leaves a network, anything else handles a bundle purchase
internal class SwitcherActionRunnable(
  private val kind: Int,
  private val fragment: MBFragment,
  private val first: Any,
  private val second: Any
) : MNAction, Serializable {

  override fun runThrows() {
    when (kind) {
      0 -> {
        val pageFragment = fragment as SwitcherPageFragment
        val network = first as Network
        val item = second as MenuItemComponent
        // Clears switchPending and shows the dark loading dialog before AppSession terminates the
        // session for this network id; the result goes to a SpaceCallback holding the page and
        // menu item.
        pageFragment.switchPending = false
        LoadingDialog.showDark()
        network.name
        AppSession.terminateSession(
          pageFragment,
          network.id,
          true,
          (SpaceCallback(pageFragment, item, 3) as MNConsumer<AppSessionResult>)
        )
      }

      else -> {
        // Any kind other than 0, such as 1 or -1, lands here: the payment model and success action
        // are bound with the fragment into one BoundTaskAction for PaymentController.
        val model = first as PaymentFragmentModel
        val success = second as MNAction
        PaymentController.onBundleBuyOrCancel(
          BoundTaskAction(fragment, model, success)
        )
      }
    }
  }
}
