/*
 * Dispatches on the fixed selector. Selector 0, and any value other than 0, 1 or 2, runs the
 * callback directly. Selectors 1 and 2 expect a CommandError, log its message as a mute failure or
 * an un-cheer failure, and pass the callback to MNCallback.safeInvoke.
 */
package app.consumers3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class ConversationMuteConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> callback.run()
      1 -> {
        val error = value as CommandError
        Timber.w("Failed to mute conversation: ${error.message}")
        MNCallback.safeInvoke(callback)
      }
      2 -> {
        val error = value as CommandError
        Timber.w("Un-Cheer Failed: ${error.message}")
        MNCallback.safeInvoke(callback)
      }
      else -> callback.run()
    }
  }
}
