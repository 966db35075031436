/*
 * Wraps an MNAction as a serializable consumer whose caseId decides which type the incoming value
 * must have before the action runs: a PostData for 0 and a TextGutterModel for any other id.
 * accept only forwards itself and the value to ConsumerDispatch.
 */
package app.consumers3

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PostData
import com.syrino.android.features.profile.screens.BaseProfileFragment
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable

class ActionConsumer(
  val action: MNAction,
  val caseId: Int
) : MNConsumer<Any?>, Serializable {
  /**
   * The cast comes before the action, so a null or mismatched value throws and the action does not
   * run.
   */
  override fun acceptThrows(dataObj: Any?) {
    when (caseId) {
      0 -> {
        val post = dataObj as PostData
        action.run()
      }
      else -> {
        val model = dataObj as TextGutterModel
        val companion = BaseProfileFragment.Companion
        action.run()
      }
    }
  }

  override fun accept(t: Any?) {
    when (caseId) {
      0 -> ConsumerDispatch.dispatch(this, t)
      else -> ConsumerDispatch.dispatch(this, t)
    }
  }
}
