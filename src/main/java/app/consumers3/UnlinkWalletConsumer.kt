/*
 * Handles the outcome of unlinking a wallet and then runs a no-argument callback, with the branch
 * number choosing the path. accept forwards every value and this instance to
 * ConsumerDispatch.accept. In acceptThrows, branches 0 and 1 both call BuilderAppender.runChecked,
 * branch 2 shows a CommandError in a dialog, and any other branch shows a styled error toast.
 */
package app.consumers3


import com.syrino.android.R
import app.helpers.BuilderAppender
import app.dispatch6.ConsumerDispatch
import app.handlers.ToastStyle2
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class UnlinkWalletConsumer(val callback: MNAction, val branch: Int) : MNConsumer<Any?>, Serializable {
  override fun accept(value: Any?) {
    when (branch) {
      0 -> ConsumerDispatch.accept(this, value)
      1 -> ConsumerDispatch.accept(this, value)
      2 -> ConsumerDispatch.accept(this, value)
      else -> ConsumerDispatch.accept(this, value)
    }
  }

  override fun acceptThrows(item: Any?) {
    when (branch) {
      0 -> {
        BuilderAppender.runChecked(callback, "\$onSuccess", item, "it")
      }
      1 -> {
        BuilderAppender.runChecked(callback, "\$onSuccess", item, "it")
      }
      2 -> {
        val it = item as CommandError
        callback.run()
        DialogUtil.showError(it)
      }
      else -> {
        val it = item as CommandError
        // The toast text fills a string resource template with the help page link from AppConfig
        // and uses the "error" style with ToastStyle2.instance. The callback runs only after the
        // toast.
        ToastUtil.showStyle(
          MNString.fromStringRes(R.string.unlink_wallet_error_template, AppConfig.getHelpPageLink()),
          "error",
          ToastStyle2.instance
        )
        callback.run()
      }
    }
  }
}
