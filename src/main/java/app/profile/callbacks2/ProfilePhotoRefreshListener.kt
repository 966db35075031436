/*
 * On dismissal, the intent is ignored, and the model's profile avatar and add/delete photo button
 * text are refreshed. Then the footer's next button is set and the footer is marked dirty, the
 * same steps as DismissCallback with kind 0; a null footer skips both.
 */
package app.profile.callbacks2

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel

class ProfilePhotoRefreshListener(
    val model: ProfilePhotoFragmentModel,
) : OnDialogDismissListener {
    override fun onDismiss(data: Intent?) {
        model.refreshAvatar(model.profileAvatar, model.addDeletePhotoButton)
        model.updateAddDeleteProfilePhotoButtonText(model.addDeletePhotoButton, false)
        model.footerModel?.setNextButtonAsNext()
        model.footerModel?.markDirty()
    }
}
