/*
 * Runs one of a fixed set of parameterless UI actions selected by kind. Shared instances are
 * exposed as named constants in the companion object.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class SpecialAction(@JvmField val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                App
            }
            1 -> {
                // Opens search for the current space's id only when search is not already the
                // current fragment, so repeated triggers do not stack a second search screen.
                if (FragmentNavigator.getCurrentFragment() !is SearchFragment) {
                    SearchFragment.create(Spaces.currentSpace.value.id).show()
                }
            }
            2 -> {
            }
            3 -> {
            }
            4 -> LoadingDialog.close()
            5 -> {
            }
            else -> {
                // Kind 6, and any other value not matched above, opens the current user's profile.
                ProfileFragment.createForCurrentUser().show()
            }
        }
    }
    companion object {
        @JvmField val appInit = SpecialAction(0)
        @JvmField val openSearch = SpecialAction(1)
        @JvmField val noop = SpecialAction(2)
        @JvmField val registerPush = SpecialAction(3)
        @JvmField val closeLoadingDialog = SpecialAction(4)
        @JvmField val openConversation = SpecialAction(5)
        @JvmField val openProfile = SpecialAction(6)
    }
}
