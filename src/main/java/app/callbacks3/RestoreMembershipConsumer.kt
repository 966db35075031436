package app.callbacks3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * After the membership was restored, the current user is replaced with the returned one and the
 * session refreshed; onSuccess runs when that refresh succeeds, onError gets its error otherwise.
 */
class RestoreMembershipConsumer(
    @JvmField val handler: SubscriptionHandler,
    @JvmField val onSuccess: MNAction,
    @JvmField val onError: MNConsumer<CommandError>,
) : MNConsumer<UserData>, Serializable {
    override fun accept(value: UserData) = ConsumerDispatch.dispatch(this, value)

    override fun acceptThrows(value: UserData) {
        Timber.d("User network membership restored.")
        AppSession.currentUser = User.from(value)
        AppSession.refresh(handler, app.dispatch5.MultiCallback(SwitchingConsumer2(onError as MNConsumer<Any?>, 2), onSuccess, 8) as MNConsumer<AppSessionResult>)
    }
}
