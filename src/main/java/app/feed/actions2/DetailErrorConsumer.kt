/*
 * Stateless single-value callbacks selected by kind and exposed as shared instances in the
 * companion object. Kind 0 shows a command error as a toast. Kind 1 shows a generic error dialog
 * when a Boolean result is false, and kind 2 opens the camera for an existing user when it is
 * true. Kinds 3 and 4 do nothing.
 */
package app.feed.actions2


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class DetailErrorConsumer(
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as CommandError
                ToastUtil.showError(error)
            }
            1 -> {
                // Kinds 1 and 2 require a Boolean; null or another type throws on the cast.
                val success = value as Boolean
                if (!success) {
                    DialogUtil.showError(R.string.something_went_wrong)
                }
            }
            2 -> {
                val success = value as Boolean
                if (success) {
                    FragmentNavigator.showFragment(CameraFragment.createForExistingUser(false))
                }
            }
            // Nothing to do for these kinds
            3 -> {
            }
            else -> {
            }
        }
    }

    /**
     * Each constant fixes one kind. Because kind is the only state, these instances can be shared
     * by any caller.
     */
    companion object {
        val SHOW_ERROR: MNConsumer<Any?> = DetailErrorConsumer(0)
        val SHOW_SEARCH_FAILURE: MNConsumer<Any?> = DetailErrorConsumer(1)
        val OPEN_CAMERA: MNConsumer<Any?> = DetailErrorConsumer(2)
        /**
         * NAVIGATION_NOOP reaches the empty kind-3 branch and BADGE_NOOP reaches the else branch,
         * so both accept any value without effect.
         */
        val NAVIGATION_NOOP: MNConsumer<Any?> = DetailErrorConsumer(3)
        val BADGE_NOOP: MNConsumer<Any?> = DetailErrorConsumer(4)
    }
}
