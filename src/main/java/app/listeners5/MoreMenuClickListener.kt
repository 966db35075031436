package app.listeners5

import android.view.View
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil

/**
 * More button of a member row: offers follow/unfollow and block/unblock for the member. When one
 * of them finishes, the row is rendered again so its follow state is current.
 */
class MoreMenuClickListener(
    @JvmField val component: MemberListComponent,
    @JvmField val member: MemberData
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val person = Person.create(member)
        val onSelection = MNConsumer<String> { component.renderAndPopulate() }
        val builder = SmallDialog.SmallDialogBuilder()
        DialogUtil.addFollowMemberAction(person, builder, onSelection)
        DialogUtil.addBlockMemberAction(person, builder, onSelection)
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }
}
