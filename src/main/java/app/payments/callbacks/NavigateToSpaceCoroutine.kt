/*
 * Suspending helper that sends a NavigateToSpace command for the popup's space ID through
 * sendNavigationCommand, with AccountCallbackConsumer.INSTANCE as the error handler. Because
 * invoke is a suspend function, it must be called from a coroutine.
 */
package app.payments.callbacks



import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.utils.sendNavigationCommand
import app.callbacks8.AccountCallbackConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup

/**
 * Navigates to the popup's space
 */
class NavigateToSpaceCoroutine(private val popup: ExpiredSubscriptionPopup) {
    suspend fun invoke() {
        sendNavigationCommand(NavigateToSpace(
            spaceId = popup.space.id,
            onError = (AccountCallbackConsumer.INSTANCE as MNConsumer<CommandError>?)
        ))
    }
}
