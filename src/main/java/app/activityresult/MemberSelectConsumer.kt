/*
 * Click handler that toggles a selectable member row's selection.
 */
package app.activityresult

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import java.io.Serializable

class MemberSelectConsumer(val model: SelectableMemberModel, val fragment: ConversationMemberFragment, val adapter: LegacyComponentAdapter<*>)
    : MNConsumer<Any>, Serializable {
    override fun acceptThrows(shim: Any) {
        val clicked = shim as SelectableMemberModel
        if(model.isEnabled) {
            // The new state is the opposite of the bound model's: unselected rows pass the clicked
            // member's data to handleSelectAction, selected ones deselect it by id, then the
            // adapter redraws; disabled models ignore clicks.
            val selected = if (!model.isSelected) {
                fragment.handleSelectAction(clicked.memberData)
                true
            } else {
                fragment.deselectMember(clicked.memberData.id)
                false
            }
            model.isSelected = selected
            adapter.notifyDataSetChanged()
        }
    }
}
