/*
 * Routes a view click to one of two handlers chosen by mode. Mode 0 reports a picked member
 * mention to a mention adapter. Any other mode runs a checklist item's action through a debouncer.
 * The target and item are untyped, so each branch casts them, and a mismatched pairing throws at
 * click time.
 */
package app.listeners4

import android.view.View
import app.checklist.ChecklistItemAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent

class ActionClickListener(val target: Any, val item: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val adapter = target as MentionMemberAdapter
                val memberMention = item as MemberMention
                memberMention.fullName
                MNCallback.safeInvoke(adapter.resultSelectedHandler, memberMention)
            }
            else -> {
                val debouncer = target as MNDebouncer
                val component = item as ChecklistItemComponent<*, *>
                // The component is wrapped in a ChecklistItemAction before it reaches the
                // debouncer, and the action that lockableAction returns is run at once within this
                // click.
                debouncer.lockableAction(ChecklistItemAction(component)).run()
            }
        }
    }
}
