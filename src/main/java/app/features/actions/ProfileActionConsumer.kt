package app.features.actions

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** Profile actions of the settings and onboarding screens. */
object ProfileActionConsumer {
        /** Opens the profile editor. */
        @JvmStatic
        fun showProfileEdit(model: NavigationButtonModel) = ProfileEditFragment.create().show()

        /** After signing out, the loading dialog closes and the sign-in splash shows. */
        @JvmField
        val SIGN_OUT: MNConsumer<Boolean> = object : MNConsumer<Boolean>, Serializable {
            override fun accept(value: Boolean) = ConsumerDispatch.acceptSafely(this, value)

            override fun acceptThrows(value: Boolean) {
                LoadingDialog.close()
                Onboarding.navigator.showSignInSplash(true)
            }
        }
}
