/*
 * Suspending call that sends one fixed navigation command through the view model's messageBus, so
 * it must run inside a coroutine.
 */
package drawer.network

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel

internal class SendNavigationCommandCoroutine(
  private val model: NavigationDrawerViewModel,
  private val command: NavigationCommand
) {
  suspend operator fun invoke() {
    model.messageBus.send(command)
  }
}
