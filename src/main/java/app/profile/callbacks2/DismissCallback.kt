/*
 * A dismiss listener whose kind picks the action. With 0, a ProfilePhotoFragmentModel's avatar and
 * add/delete photo button are refreshed, then the footer's next button is set and the footer is
 * marked dirty. Any other kind hands the dialog's intent, which may be null, to an MNConsumer.
 */
package app.profile.callbacks2

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel

class DismissCallback(val target: Any, val kind: Int) : OnDialogDismissListener {
    override fun onDismiss(data: Intent?) {
        when (kind) {
            0 -> { target as ProfilePhotoFragmentModel
                target.refreshAvatar(target.profileAvatar, target.addDeletePhotoButton)
                target.updateAddDeleteProfilePhotoButtonText(target.addDeletePhotoButton, false)
                // Both footer steps are skipped when footerModel is null.
                target.footerModel?.setNextButtonAsNext()
                target.footerModel?.markDirty()
                Unit }
            else -> { target as MNConsumer<Any?>
                target.accept(data)
                Unit
            }
        }
    }
}
