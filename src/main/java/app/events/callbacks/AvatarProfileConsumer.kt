/*
 * A serializable singleton callback that opens the profile of the person behind an avatar. The
 * model argument is ignored.
 */
package app.events.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.AvatarBarModel
import java.io.Serializable

object AvatarProfileConsumer : MNBiConsumer<AvatarBarModel, Avatar?>, Serializable {
    override fun accept(
        model: AvatarBarModel?,
        avatar: Avatar?
    ) {
        with(EventComposite.Companion) {
            // Nothing happens when the avatar is null or has no person; otherwise the person's id
            // picks the profile that is shown.
            avatar?.person?.let {
                ProfileFragment.createForUser(it.id).show()
            }
        }
    }
}
