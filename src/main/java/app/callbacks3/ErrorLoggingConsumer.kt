/*
 * Logs a failed CommandError and notifies the wrapped callback; caseIndex 0 logs at debug level
 * and sends false, and any other index logs at error level and forwards the error itself.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** Logs a failed request and passes the outcome on to [callback]. */
class ErrorLoggingConsumer(@JvmField val callback: MNConsumer<*>, @JvmField val caseIndex: Int) : MNConsumer<Any?>, Serializable {
  @Suppress("UNCHECKED_CAST")
  @Throws(Throwable::class)
  override fun acceptThrows(t: Any?) {
    when (caseIndex) {
      0 -> {
        val error = t as CommandError
        Timber.d("Refresh Failed: ${error.message}")
        MNCallback.safeInvoke(callback as MNConsumer<Any?>, false)
      }
      else -> {
        val error = t as CommandError
        // Every non-zero index takes this path, so the wrapped callback must accept a
        // CommandError.
        Timber.e("Could not perform Welcome Checklist fetch: ${error.message}")
        (callback as MNConsumer<Any?>).accept(error)
      }
    }
  }
}
