package invite

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.ui.components.LegacyButtonModel

/** Invite buttons. */
object InviteActions {
        /** Opens the invite screen of the current network. */
        @JvmStatic
        fun showInvite(model: LegacyButtonModel) = InviteFragment.createForSpace(Network.current().id).show()
}
