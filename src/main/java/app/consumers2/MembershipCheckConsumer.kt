/*
 * The same fields hold one of two callback setups, chosen by the constructor. Kind 0 keeps a
 * network, a completion action and a subscription handler, and passes them with the loaded
 * NavigationMenuData to NetworkImpl.onNavigationMenuLoaded. Kind 1 keeps a completion consumer, a
 * session result and a reroute action, and picks between them based on a Boolean.
 */
package app.consumers2


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

// Kind 0 forwards a loaded navigation menu to the network; kind 1 reacts to the membership check result.
class MembershipCheckConsumer: MNConsumer<Any?>, Serializable {
    /**
     * The kind is fixed by the constructor: 0 for the network constructor and 1 for the session
     * constructor. The meaning of first, second and action depends on it.
     */
    @JvmField val kind: Int
    @JvmField val first: Serializable
    @JvmField val second: Any
    @JvmField val action: MNAction

    constructor(network: NetworkImpl, onComplete: MNAction, handlerExempt: SubscriptionHandler) {
        kind = 0
        // The cast requires the runtime NetworkImpl to be Serializable; otherwise construction
        // throws ClassCastException.
        first = network as Serializable
        action = onComplete
        second = handlerExempt
    }

    constructor(onComplete: MNConsumer<Any?>, authResult: AppSessionResult, onRerouted: MNAction) {
        kind = 1
        // The consumer must also be Serializable at runtime, or this cast throws during
        // construction.
        first = onComplete as Serializable
        second = authResult
        action = onRerouted
    }

    override fun accept(t: Any?) {
        ConsumerDispatch.accept(this, t)
    }

    override fun acceptThrows(o: Any?) {
        when(kind) {
            0 -> {
                NetworkImpl.onNavigationMenuLoaded(
                    first as NetworkImpl,
                    action,
                    second as SubscriptionHandler,
                    o as NavigationMenuData
                )
            }
            else -> {
                val onComplete = first as MNConsumer<Any?>
                val authResult = second as AppSessionResult
                val onRerouted = action

                // When o is true, onComplete receives the stored session result. When it is false,
                // only the reroute action runs and onComplete is never called.
                if (o as Boolean) {
                    Timber.w("User Membership was Valid!")
                    onComplete.accept(authResult)
                } else {
                    Timber.w("Detected User Membership Problems. Rerouting...")
                    onRerouted.run()
                }
            }
        }
    }
}
