/*
 * Takes the UserTokenData from a token request and requests user data via
 * NetworkPresenter.getUserBubbleErrors, using the token string and the id of
 * AppSession.intermediateNetwork. Success goes to a SignInConsumer with case 0 that holds the
 * token data, handler and onComplete. Failure goes to a CapturingConsumer with case 1 that holds
 * onComplete and the user credentials. accept forwards to ConsumerDispatch.dispatch.
 */
package app.callbacks3


import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import app.dispatch6.CapturingConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class UserTokenConsumer (val handler: SubscriptionHandler, val onComplete: MNConsumer<Any?>, val user: UserCredentials): MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?) {
        // A value that isn't UserTokenData throws a ClassCastException here, before any request is
        // made.
        val tokenData: UserTokenData = (value as UserTokenData)
        NetworkPresenter.getUserBubbleErrors(
            handler,
            AppSession.intermediateNetwork.id,
            tokenData.tokenString,
            (SignInConsumer(tokenData, handler, onComplete, 0) as MNConsumer<UserData>),
            (CapturingConsumer(onComplete, user, 1) as MNConsumer<CommandError>)
        )
    }

    override fun accept(value: Any?) = ConsumerDispatch.dispatch(this, value)
}
