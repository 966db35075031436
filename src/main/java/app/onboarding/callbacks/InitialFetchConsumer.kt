/*
 * Handles the boolean result of an initial fetch. accept() routes the value through
 * ConsumerDispatch. acceptThrows() then either hands the stored model to the success callback or
 * signs out through App using the stored subscription handler.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.managers.App
import com.syrino.android.features.onboarding.screens.RaiseCurtainFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

import timber.log.Timber

class InitialFetchConsumer(
    val onSuccess: MNConsumer<RaiseCurtainFragmentModel>,
    val model: RaiseCurtainFragmentModel,
    val subscriptionHandler: SubscriptionHandler
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(arg: Any) {
        // A non-Boolean argument makes this cast throw.
        if (arg as Boolean) {
            Timber.d("Initial Fetch Success")
            onSuccess.accept(model)
        } else {
            Timber.e("Initial Fetch Failed. Signing Out.")
            App.signOut(subscriptionHandler)
        }
    }

    override fun accept(arg0: Any?) {
        ConsumerDispatch.dispatch(this, arg0)
    }
}
