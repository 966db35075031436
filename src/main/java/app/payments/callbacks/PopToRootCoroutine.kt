package app.payments.callbacks


import com.syrino.android.extensions.navigationBus
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup

/**
 * Pops the back stack to the network root
 */
class PopToRootCoroutine(private val popup: ExpiredSubscriptionPopup) {
    /**
     * The navigation command goes through the popup's own navigation bus.
     */
    suspend fun invoke() {
        popup.navigationBus.send(PopToNetworkRoot())
    }
}
