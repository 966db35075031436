/*
 * Converts a session-termination error into an AppSessionResult for the delegate. An error with
 * status 498 or 404 counts as the session already being gone, so
 * AppSession.cleanUpTerminatedSession runs and success is reported. Any other error is reported as
 * a general failure that wraps the error.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class SessionTerminationConsumer(
	val sessionId: Long,
	val delegate: MNConsumer<Any>?,
) : MNConsumer<Any>, Serializable {
	@Throws(Exception::class)
	override fun acceptThrows(p: Any) {
		val sessionId = sessionId
		val delegate = delegate!!
		val error = p as CommandError
		when {
			error.isAnyOfStatus(498, 404) -> {
				Timber.d("Session Already Terminated!")
				AppSession.cleanUpTerminatedSession(sessionId)

				MNCallback.safeInvoke(delegate, AppSessionResult.success())
			}
			else -> {
				Timber.d("Session Termination Failure: ${error.message}")
				MNCallback.safeInvoke(delegate, AppSessionResult.generalFailure(error))
			}
		}
	}

	override fun accept(t: Any?) = super.accept(t)
}
