package app.photo

import android.content.Intent
import app.profile.callbacks2.DismissCallback
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel

/** Refreshes the onboarding avatar and its add/delete button once the photo dialog closed. */
class ProfilePhotoCallback(private val model: ProfilePhotoFragmentModel) : OnDialogDismissListener {
    override fun onDismiss(data: Intent?) = DismissCallback(model, 0).onDismiss(data)
}
