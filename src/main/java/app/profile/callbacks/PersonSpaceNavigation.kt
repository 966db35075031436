/*
 * Coroutine body that navigates to the space of the profile person's segment.
 */
package app.profile.callbacks


import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.profile.screens.ProfileFragment
import kotlinx.coroutines.CoroutineScope

class PersonSpaceNavigation(
    val profile: ProfileFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is unused; the segment id is read when the body runs, not at construction.
        NavigateToSpace(profile.person.segment.id).sendNavigationCommand()
    }
}
