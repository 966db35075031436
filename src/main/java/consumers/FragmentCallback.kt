package consumers

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import java.io.Serializable

/** Contacts read for the invite screen (kind 7). */
class FragmentCallback(@JvmField val fragment: InviteFragment, @JvmField val kind: Int) : MNConsumer<List<ContactBody>>, Serializable {
    override fun accept(value: List<ContactBody>) = ConsumerDispatch.acceptSafely(this, value)

    override fun acceptThrows(contacts: List<ContactBody>) {
        // Kind 7: the phone's contacts with a phone number were read; they open in the contacts invite list.
        InviteContactsFragment.show(fragment.spaceId, fragment.inviteText, ArrayList(contacts))
    }
}
