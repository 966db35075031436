package app.activityresult

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.AvatarBarModel
import java.io.Serializable

/**
 * AvatarClickHandler - Handles avatar click events for profile navigation.
 *
 * Opens the profile of the person behind the clicked avatar, if there is one.
 */
object AvatarClickHandler : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * A null avatar, or an avatar with no person, is ignored and nothing opens.
     */
    override fun accept(p1: Any?, p2: Any?) {
        val model = p1 as AvatarBarModel
        val avi = p2 as Avatar?
        if (avi != null) {
            val person = avi.person
            if (person != null) {
                ProfileFragment.createForUser(person.id).show()
            }
        }
    }
}
