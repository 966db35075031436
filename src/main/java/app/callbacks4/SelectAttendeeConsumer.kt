/*
 * Ties one selectable member row to the invite fragment. The row's own model, the attendee data
 * and the adapter are captured at construction, and the argument passed to acceptThrows is never
 * read. Each call flips the captured model's selection and tells the fragment to add or remove the
 * matching attendee.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import java.io.Serializable

/**
 * Toggles an attendee's selection in the invite list and refreshes the adapter.
 */
class SelectAttendeeConsumer(
        val modelFromData: SelectableMemberModel,
        val fragment: InviteSpeakerFragment,
        val data: LiveSelectableAttendeeModel,
        val adapted: LegacyComponentAdapter<*>,
) : MNConsumer<SelectableMemberModel>, Serializable
{
    override fun acceptThrows(t: SelectableMemberModel)
    {
        // Disabled rows ignore the call entirely, with no state change and no refresh.
        if (modelFromData.isEnabled)
        {
            val wasSelected = modelFromData.isSelected

            // A newly selected attendee is wrapped as a LiveAttendeeAvatar with ALL_STATUS
            // tracking and true, then handed to the fragment. Deselection only needs the attendee
            // id.
            if (!wasSelected)
            {
                val avatar = LiveAttendeeAvatar.create(
                        data.attendeeData,
                        Avatar.UpdateTrackingMode.ALL_STATUS,
                        true
                )
                fragment.handleSelectAction(avatar)
            }
            else
            {
                fragment.deselectAttendee(data.attendeeData.attendeeId)
            }

            // The flag is flipped after the fragment call, using the value read before it, so the
            // model ends opposite to where it started; for example, false becomes true.
            modelFromData.isSelected = !wasSelected

            adapted.notifyDataSetChanged()
        }
    }
}
