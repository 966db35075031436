/*
 * Sends a command on the fragment's navigation bus to open the members directory of the fragment's
 * space; navigate suspends, so call it from a coroutine.
 */
package app.about.actions


import com.syrino.android.extensions.navigationBus
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.ui.fragments.BaseAboutFragment

class MembersDirectoryNavigation(private val fragment: BaseAboutFragment<*>) {
	suspend fun navigate() = fragment.navigationBus.send(
		NavigateToMembersDirectory(spaceId = fragment.space.id)
	)
}
