/*
 * Serializable consumer whose three untyped fields are cast according to kind. Kind 0 takes a
 * bitmap, sets it as the profile edit fragment's background, redraws the user's profile and runs
 * the success action. Any other kind takes space request data and updates an about screen after an
 * access request.
 */
package app.profile.callbacks

import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import java.io.Serializable

class ProfileBitmapConsumer(
  val target: Any?,
  val ownableSpace: Any?,
  val callback: Any?,
  val kind: Int,
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(input: Any?) {
    when (kind) {
      0 -> {
        // Every field is cast without a check, so a kind that does not match the stored field
        // types fails with ClassCastException here.
        val fragment: ProfileEditFragment = target as ProfileEditFragment
        val user: User = ownableSpace as User
        val onSuccess: MNAction = callback as MNAction
        val image: Bitmap = input as Bitmap

        fragment.setBackgroundImage(image)
        fragment.populateProfile(user)
        onSuccess.run()
      }
      else -> {
        val button: LegacyButtonModel = target as LegacyButtonModel
        val space: OwnableSpace = ownableSpace as OwnableSpace
        val infoFragment: BaseAboutFragment<*> = callback as BaseAboutFragment<*>
        val data: SpaceRequestData = input as SpaceRequestData

        // The pending flag is set only for SolmeBex; other spaces just get the button reset and
        // the request button refreshed.
        button.markIdle()
        (space as? SolmeBex)?.setHasPendingInviteRequest(true)
        infoFragment.showRequestAccessButton()
      }
    }
  }
}
