/*
 * Finishes session injection once an AppSessionResult arrives. It stores the held token string
 * under sessionId through AppSession.storeUserToken, then runs the onInjectAndActivate action
 * through MNCallback.safeInvoke.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.data.json.UserTokenData
import java.io.Serializable

class SessionInjectConsumer(
	val sessionId: Long,
	val tokenData: UserTokenData?,
	val onInjectAndActivate: MNAction?,
) : MNConsumer<Any>, Serializable {
	@Throws(Exception::class)
	override fun acceptThrows(p: Any) {
		val sessionId = sessionId
		// Both captured values must be non-null; a null one throws here, so storeUserToken is
		// never reached.
		val tokenData = tokenData!!
		val onInjectAndActivate = onInjectAndActivate!!
		val result = p as AppSessionResult
		Timber.d("Injecting new session and activating...")
		AppSession.storeUserToken(sessionId, tokenData.tokenString)
		MNCallback.safeInvoke(onInjectAndActivate)
	}

	override fun accept(t: Any?) = super.accept(t)
}
