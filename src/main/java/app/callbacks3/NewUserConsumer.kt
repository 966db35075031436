/*
 * Completes sign-up for a new user. It builds the current user from the returned data, marks that
 * user as new, promotes the intermediate network and finalizes the session with the token. It then
 * fetches network data, reporting through a SignUpRefreshConsumer built from onComplete with kind
 * 1.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class NewUserConsumer(
    @JvmField val handler: SubscriptionHandler,
    @JvmField val onComplete: MNConsumer<AppSessionResult>
) : MNBiConsumer<String, UserData>, Serializable
{
    override fun accept(token: String, data: UserData)
    {
        // currentUser must be assigned first, because the next lines read it back from AppSession.
        AppSession.currentUser = User.from(data)
        AppSession.currentUser.markAsNewUser()
        Timber.d("New User: ${AppSession.currentUser.email} (${AppSession.currentUser.id})")
        AppSession.promoteIntermediateNetwork()
        // Finalizing the session with the token comes before the network fetch below.
        AppSession.finalizeNewSession(token)

        Timber.d("Refreshing Network...")
        AppSession.fetchNetworkData(handler, (SignUpRefreshConsumer((onComplete as MNConsumer<Any>?), 1) as MNConsumer<AppSessionResult>))
    }
}
