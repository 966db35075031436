package permissions

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.presenters.utils.PhoneContactsHandler
import java.io.Serializable

/** Runs once a device permission was granted (kind 1: read the contacts that have a phone number). */
class PermissionRequest(@JvmField val fragment: InviteFragment, @JvmField val onError: MNConsumer<CommandError>, @JvmField val onContacts: MNConsumer<List<ContactBody>>, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 1: contacts permission granted; the contacts with a phone number are read.
        PhoneContactsHandler.fetchContactPhoneList(fragment, onContacts, onError)
    }
}
