/*
 * A serializable singleton callback that opens a user's profile screen from an avatar.
 */
package app.activityresult

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.AvatarBarModel
import java.io.Serializable

object ProfileOpenBiConsumer : MNBiConsumer<AvatarBarModel, Avatar?>, Serializable {
    override fun accept(avatarBarModel: AvatarBarModel, avatar: Avatar?) {
        // Nothing opens when the avatar, its person or the person's id is null.
        avatar?.person?.id?.let {
            ProfileFragment.createForUser(
                it
            ).show()
        }
    }
}
