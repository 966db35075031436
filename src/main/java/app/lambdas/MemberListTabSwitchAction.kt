/*
 * Logs the space name and tab index, then switches the given fragment to that tab only when it is
 * a SpaceMembersFragment.
 */
package app.lambdas


import timber.log.Timber
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.fragments.MBFragment

class MemberListTabSwitchAction(val space: SolmeBex, val tabIndex: Int?) : Function1<MBFragment, Unit> {
    override fun invoke(selectedFragment: MBFragment) {
        Timber.d(
            "'" + space.name + "' Switching to member list tab: " + tabIndex
        )
        // A null index is still logged but causes no tab switch.
        if (tabIndex != null) (selectedFragment as? SpaceMembersFragment)?.switchToTab(tabIndex)
    }
}
