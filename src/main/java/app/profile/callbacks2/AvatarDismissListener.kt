/*
 * When a dialog closes, the owner's avatar is reloaded, the add/delete photo button's text is
 * updated with false passed, and the button is marked dirty. The returned intent is ignored.
 */
package app.profile.callbacks2

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel

class AvatarDismissListener(
    val owner: AccountManagementFragmentModel,
    val button: ButtonModel
) : OnDialogDismissListener {
    override fun onDismiss(data: Intent?) {
        owner.refreshAvatar();
        owner.updateAddDeleteProfilePhotoButtonText(button, false);
        button.markDirty();
    }
}
