/*
 * Activates a saved session once its user record arrives. The held network data and the fetched
 * UserData become AppSession's current network and user, and the intermediate network is cleared.
 * The session is then finalized with the token stored under sessionId, the state moves to 100, and
 * the delegate receives success.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import java.io.Serializable

class UserFetchSessionConsumer(
	val networkData: NetworkData?,
	val sessionId: Long,
	val delegate: MNConsumer<Any?>?,
) : MNConsumer<Any>, Serializable {
	@Throws(Exception::class)
	override fun acceptThrows(p: Any) {
		// networkData and delegate must be non-null and the payload must be UserData; any failure
		// here throws before AppSession is touched.
		val networkData = networkData!!
		val sessionId = sessionId
		val delegate = delegate!!
		val userData = p as UserData

		Timber.d("User Fetch Successful ${userData.email} (${userData.id})")

		Timber.d("Activating Saved Session...")
		AppSession.currentNetwork = Network.from(networkData)
		AppSession.currentUser = User.from(userData)

		AppSession.clearIntermediateNetwork()
		AppSession.finalizeNewSession(AppSession.getUserToken(sessionId))
		AppSession.changeState(100)

		MNCallback.safeInvoke(delegate, AppSessionResult.success())
	}

	override fun accept(t: Any?) = super.accept(t)
}
