/*
 * Given the referring person, adds a "referred by" badge group to the profile fragment.
 */
package app.profile.callbacks


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks3.SwitchConsumer2
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.view.BadgeModel

class ReferredByBadgeAdder(
    val profile: ProfileFragment
) : (PersonThinData) -> Unit {
    override fun invoke(it: PersonThinData) {
        // One badge: the referrer's avatar with its left icon at size 32, their full name as the
        // text, and their id as the tag.
        val createProfileButtonBadgeWithAvatar = BadgeModel.createProfileButtonBadgeWithAvatar(
            it.avatarUrl,
            leftIconSizeOverride = 32,
            text = it.fullName,
            tag = it.id
        )
        // The group holds only that badge, and its clicks go to SwitchConsumer2.BADGE_CLICK.
        profile.addBadgeGroup(
            R.string.referred_by,
            arrayOf(createProfileButtonBadgeWithAvatar),
            SwitchConsumer2.BADGE_CLICK as MNConsumer<BadgeModel>
        )
    }
}
