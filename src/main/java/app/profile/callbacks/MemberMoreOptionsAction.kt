/*
 * Click handler that opens the more-options dialog for the member currently stored on the profile
 * fragment.
 */
package app.profile.callbacks


import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks.wrappers.ViewEventConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.utils.DialogUtil

class MemberMoreOptionsAction(
    val profile: ProfileFragment
) : (IconGutterModel) -> Unit {
    override fun invoke(it: IconGutterModel) {
        // The clicked gutter model is ignored; the dialog gets the stored member, the current
        // network id, and a ViewEventConsumer with code 13 cast to a String consumer.
        DialogUtil.showMemberMoreOptions(
            profile.member,
            Network.current().id,
            (ViewEventConsumer(profile, 13) as MNConsumer<String>)
        )
    }
}
