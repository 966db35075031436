/*
 * Sends a NavigateToSpace command for the fragment's space with shared success and error handlers;
 * navigate suspends, so call it from a coroutine.
 */
package app.about.actions


import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.ui.fragments.BaseAboutFragment

class SpaceNavigation(private val fragment: BaseAboutFragment<*>) {
	suspend fun navigate() = sendNavigationCommand(
		NavigateToSpace(
			fragment.space.id,
			onSuccess = spaceNavigatedAction,
			onError = spaceNavigationErrorConsumer
		)
	)
}
