package spaces

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Joins the live space as an attendee, by default without a role. */
@Suppress("UNCHECKED_CAST")
fun LiveSpace.joinAsAttendee(
    handler: SubscriptionHandler,
    role: LiveBroadcastRole = LiveBroadcastRole.EMPTY,
    onSuccess: MNConsumer<*>,
    onFailure: MNConsumer<*>,
) = joinAsAttendee(handler, role, onSuccess as MNConsumer<ChimeMeetingData>, onFailure as MNConsumer<CommandError>)
