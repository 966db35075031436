/*
 * Runs a dismissal step that needs no target and is chosen only by an integer type code, with
 * shared preset instances in the companion object for each code in use.
 */
package app.callbacks5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

class DismissAction(val type: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (type)
        {
            0 ->
            {
                // This goes back only while the welcome checklist is on screen, so running it
                // anywhere else leaves navigation untouched.
                if (FragmentNavigator.isShowingFragment(WelcomeChecklistFragment::class.java))
                {
                    FragmentNavigator.handleBackPressed()
                }
            }
            1 ->
            {
                // No action
            }
            2 ->
            {
                val fragment = ProfileFragment.createForCurrentUser()
                fragment.show()
            }
            3 ->
            {
                // No action
            }
            else ->
            {
                // Type 4 and every code without its own branch close the full-screen container
                // dialog.
                FullScreenContainerDialog.dismissIfShowing()
            }
        }
    }

    companion object
    {
        // The presets are shared singletons, and since an instance holds only type, sharing one
        // between callers carries no per-call state.
        @JvmField
        val BACK_IF_CHECKLIST: DismissAction =
            DismissAction(0)
        @JvmField
        val NO_OP_FIRST: DismissAction = DismissAction(1)
        @JvmField
        val SHOW_PROFILE: DismissAction =
            DismissAction(2)
        @JvmField
        val NO_OP_SEARCH: DismissAction =
            DismissAction(3)
        @JvmField
        val DISMISS_DIALOG: DismissAction =
            DismissAction(4)
    }
}
