/*
 * Applies a successful RSVP locally: it stores the response on the event and in the user's RSVP
 * maps, then runs onSuccess. The delivered value is ignored.
 */
package app.bindings


import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import java.io.Serializable

class RsvpResponseAction(
    val event: Event,
    val response: String,
    val instanceId: String?,
    val user: User,
    val onSuccess: MNAction
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(value: Any) {

        event.response = response
        // A non-blank instanceId stores the response under the current instance's id. Otherwise
        // any instance entry is removed and the response is stored against the event id.
        if (instanceId.isNotBlankOrNull()) user.userData.rsvpsInstanceMap[event.getCurrentInstance().id] = response
        else {
            user.userData.rsvpsInstanceMap.remove(event.getCurrentInstance().id)
            user.userData.rsvpsMap[event.id] = response
        }
        onSuccess.run()
    }
}
