/*
 * Switches a SpaceMembersFragment to the given tab index, or to SpaceMembersFragment.defaultTab
 * when the index is null.
 */
package app.lambdas

import com.syrino.android.features.members.screens.SpaceMembersFragment

class SwitchMembersTab(
    private val tabIndex: Int?
) : (SpaceMembersFragment) -> Unit {
    override fun invoke(target: SpaceMembersFragment) {
        target.switchToTab(tabIndex ?: SpaceMembersFragment.defaultTab)
    }
}
