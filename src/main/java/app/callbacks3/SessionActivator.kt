/*
 * Receives the user token resolved from muat and reconciles it with any token stored for userId.
 * If the stored token is identical, the existing session is activated. If it differs, the existing
 * session is terminated first and SessionInjectConsumer then carries on with info and onInject. If
 * no token is stored, the new one is stored and onInject runs directly.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class SessionActivator(
    @JvmField val muat: String,
    @JvmField val userId: Long,
    @JvmField val handler: SubscriptionHandler,
    @JvmField val onComplete: MNConsumer<AppSessionResult>,
    @JvmField val onInject: MNAction
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(it: Any) {
        val info = it as UserTokenData
        val token = info.tokenString

        Timber.d("Resolved User Token from MUAT")

        if (AppSession.hasUserToken(userId)
            && AppSession.getUserToken(userId) == token
        ) {
            Timber.d("User session identical to MUAT-resolved session. Switching to Session...")
            AppSession.activateSession(handler, userId, onComplete)
        } else if (AppSession.hasUserToken(userId)) {
            Timber.d("Terminating existing session...")
            AppSession.terminateSession(
                handler,
                userId,
                true,
                (SessionInjectConsumer(userId, info, onInject) as MNConsumer<AppSessionResult>)
            )
        } else {
            Timber.d("Injecting new session and activating...")
            // The token is stored before onInject is invoked.
            AppSession.storeUserToken(userId, token)
            MNCallback.safeInvoke(onInject)
        }
    }
}
