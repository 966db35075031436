/*
 * Maps an integer kind to one of several serializable MNConsumer behaviours, and the companion
 * publishes one shared instance for each kind from 0 through 6 as Java fields. Kinds 0, 2 and 4
 * discard the value. Kind 5 ignores the value and shows a new InviteFragment. The other kinds cast
 * the value to CommandError and then log it or show it in a dialog.
 */
package app.actions2


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Shared consumers; [kind] selects what each instance does with the accepted value. */
class IndexedConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {
  @Throws(Throwable::class)
  override fun acceptThrows(o: Any?) {
    when (kind) {
      0x0 -> Unit
      0x1 -> {
        // The cast is to a non-null type, so a null or non-CommandError value throws instead of
        // being logged.
        val e = o as CommandError
        Timber.w("Could not fetch conversation from Realtime update: $e")
      }
      0x2 -> Unit
      0x3 -> {
        val e = o as CommandError
        DialogUtil.showBoostContextualError(e, true)
      }
      0x4 -> Unit
      0x5 -> {
        Timber.d("Invite Clicked")
        InviteFragment().show()
      }
      else -> {
        // Kind 6 and any unlisted kind come here; the loading dialog closes before the error
        // dialog is shown.
        val e = o as CommandError
        LoadingDialog.close()
        DialogUtil.showError(e)
      }
    }
  }

  companion object {
    @JvmField
    val IGNORE_ERROR = IndexedConsumer(0)

    @JvmField
    val LOG_CONVERSATION_ERROR = IndexedConsumer(1)

    @JvmField
    val IGNORE_CONVERSATION_ERROR = IndexedConsumer(2)

    @JvmField
    val SHOW_BOOST_ERROR = IndexedConsumer(3)

    @JvmField
    val IGNORE_NAVIGATION_CLICK = IndexedConsumer(4)

    @JvmField
    val SHOW_INVITE = IndexedConsumer(5)

    @JvmField
    val CLOSE_LOADING_AND_SHOW_ERROR = IndexedConsumer(6)
  }
}
