/*
 * Runs one of two paths by case. Case 0 logs a successful network list email request and invokes
 * the optional action through MNCallback.safeInvoke, while any other caseId runs the action
 * directly.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import app.dispatch6.ActionDispatcher

import java.io.Serializable

import timber.log.Timber

// Bundles several unrelated actions; caseId picks the one that runs.
class EmailRequestAction(val action: MNAction?, val caseId: Int) : MNAction, Serializable {
  override fun runThrows() {
    return when (caseId) {
      0 -> {
                val onSuccess: MNAction? = action
                Timber.d("Successfully requested network list email.", *arrayOfNulls<kotlin.Any>(0))
                MNCallback.safeInvoke(onSuccess)
                return
            }
      else -> return action!!.run()
    }
  }

  override fun run() = ActionDispatcher.dispatch(this)
}
