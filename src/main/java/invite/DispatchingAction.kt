package invite

import app.actions5.BoundDialogAction
import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.ui.utils.DialogUtil
import app.feed.actions2.DetailRunnable
import java.io.Serializable
import java.util.Locale

/**
 * One serializable action whose kind picks the casts of target and argument; kind 0 needs a
 * contacts fragment and a search bar model.
 */
public class DispatchingAction(
	val target: Any,
	val argument: Any,
	val kind: Int,
) : MNAction, Serializable {
	override fun runThrows() {
		when (kind) {
			0 -> {
				val fragment = target as InviteContactsFragment
				val searchBar = argument as SearchBarModel
				// Keeps the contacts whose name or phone contains the search term, ignoring case
				val filtered = ArrayList(fragment.contactList.filter { contact ->
					contact.name.lowercase(Locale.ROOT).contains(searchBar.searchTerm.lowercase(Locale.ROOT)) ||
						contact.phone.lowercase(Locale.ROOT).contains(searchBar.searchTerm.lowercase(Locale.ROOT))
				})
				val previousCount = fragment.inviteContactsListAdapter.itemCount
				fragment.inviteContactsListAdapter.updateSource(Contacts.create(filtered))
				// Reports every item the adapter held as removed and the filtered list as inserted,
				// so the adapter never needs a diff; the sizes must match what it held and now
				// holds.
				fragment.inviteContactsListAdapter.notifyItemRangeRemoved(0, previousCount)
				fragment.inviteContactsListAdapter.notifyItemRangeInserted(0, filtered.size)
			}
			1 -> {
				val dialog = target as ReadyToGoDialog
				val meetingData = argument as ChimeMeetingData
				dialog.onSuccess.accept(meetingData)
			}
			else -> {
				// Any kind other than 0 or 1 needs a Context and a PostCard, or the casts throw.
				val context: Context = (target as Context)
				val postCard: PostCard = (argument as PostCard)
				DialogUtil.showSingleVsAllInstanceDialog(7, true, BoundDialogAction(context, postCard, 6), DetailRunnable(context, postCard, 4))
			}
		}
	}
}
