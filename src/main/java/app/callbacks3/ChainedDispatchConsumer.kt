/*
 * Wraps a downstream consumer with an integer kind so one serializable class can stand in for five
 * callbacks, each ending by passing a result to that consumer. Every call to accept goes to
 * ConsumerDispatch with this instance. The work for each kind is in acceptThrows: setting up the
 * session for a newly created network, reporting a failed user fetch, passing a space or button
 * through, or showing an error dialog before forwarding it. Because the consumer receives a
 * different value type for each kind, whoever builds an instance must pair the kind with a
 * matching consumer.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkRouter
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.models.User
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class ChainedDispatchConsumer(@JvmField val consumer: MNConsumer<Any?>, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) {
        // Every branch, including else, makes the same call, so kind does not change what accept
        // does.
        when (kind) {
            0 -> ConsumerDispatch.dispatch(this, value)
            1 -> ConsumerDispatch.dispatch(this, value)
            2 -> ConsumerDispatch.dispatch(this, value)
            3 -> ConsumerDispatch.dispatch(this, value)
            else -> ConsumerDispatch.dispatch(this, value)
        }
    }

    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
        // Kind 0 sets currentNetwork and currentUser before logging, because both log lines read
        // those values back from AppSession. The success result goes out only after the session is
        // finalized with the new user's token and its state has changed.
        value as CommunityCreationData
        val session = AppSession
        session.currentNetwork = Network.from(value.community)
        session.currentUser = User.from(value.user)
        Timber.d("New Network Created: ${session.currentNetwork.name} (${session.currentNetwork.id})")
        Timber.d("New Network Host: ${session.currentUser.email} (${session.currentUser.id})")
        session.finalizeNewSession(value.user.newUserToken)
        Analytics.logNetworkCreation()
        session.changeState(100)
        MNCallback.safeInvoke(consumer, AppSessionResult.success())
        }
            1 -> {
        value as CommandError
        Timber.w("Failed to fetch the user for activation: ${value.message}")
        MNCallback.safeInvoke(consumer, AppSessionResult.invalidSession())
        }
            // Kinds 2 and 3 forward the value unchanged. The casts make a call with a value of the
            // wrong type, or with null, throw before the consumer runs.
            2 -> { consumer as MNConsumer<OwnableSpace>
        value as OwnableSpace
        val router = DeepLinkRouter
        consumer.accept(value)
        }
            3 -> { value as LegacyButtonComponent
        TableOfContentsComposite
        consumer.accept(value)
        }
            else -> {
        value as CommandError
        DialogUtil.showError(value)
        consumer.accept(value)
        }
        }
    }
}
