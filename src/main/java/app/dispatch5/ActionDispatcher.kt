/*
 * Wraps a deep-link context as a serializable action: run hands the action to the dispatch6
 * dispatcher, and runThrows signals success on the context whatever the case index is.
 */
package app.dispatch5

import app.dispatch6.ActionDispatcher as ActionDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import java.io.Serializable

class ActionDispatcher(
  val context: DeepLinkContext,
  val caseIndex: Int,
) : MNAction, Serializable {
  override fun runThrows() {
    when (caseIndex) {
      0 -> {
        context.signalSuccess()
        return
      }

    }
    
    context.signalSuccess()
  }

  override fun run() {
    when (caseIndex) {
      0 -> ActionDispatch.dispatch(this)
      else -> ActionDispatch.dispatch(this)
    }
  }
}
