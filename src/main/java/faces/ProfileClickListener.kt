/*
 * Handles four click behaviours chosen by mode, with the single owner cast to the type each one
 * needs. They are: opening a member's profile, confirming a new ambassador level, running a
 * nullable action, and focusing a form field.
 */
package faces


import timber.log.Timber
import android.view.View
import actions.AmbassadorAction
import app.events3.AmbassadorFailureHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.views.FieldEditText

class ProfileClickListener(val owner: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val memberData = owner as MemberData
                Timber.d("Launching Member Profile ${memberData.id}")
                FragmentNavigator.showFragment(ProfileFragment.createForUser(memberData.id))
            }
            1 -> {
                val fragment = owner as AmbassadorFragment
                // The user is updated and the views are redrawn before commitChanges is called
                // with the navigator's subscription handler and the ambassador success and failure
                // handlers.
                fragment.user.confirmNewAmbassadorLevelReached()
                fragment.refreshViews()
                User.current().commitChanges(FragmentNavigator.subscriptionHandler, AmbassadorAction.ambassadorAction, AmbassadorFailureHandler.errorHandler)
            }
            2 -> {
                // A null action makes the click do nothing.
                val action = owner as MNAction?
                action?.run()
            }
            else -> {
                val view = owner as FieldEditText
                // Only a focusable field takes focus and raises the keyboard. The custom listener
                // below runs either way and receives the same clicked view.
                if (view.focusable) {
                    view.mInputText.requestFocus()
                    AppUtil.showKeyboard()
                }
                view.customClickListener?.onClick(v)
            }
        }
    }
}
