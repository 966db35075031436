/*
 * Handles two kinds of click by mode. Mode 0 opens a face explorer's member list from the stored
 * users. Any other mode shows a small dialog that lists a tabbed fragment's child tabs, each tied
 * to a badge action.
 */
package faces

import com.syrino.android.data.json.MemberData
import android.view.View
import app.tabs.TabBadgeAction
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.views.BadgeView

class DialogClickListener(val target: Any, val extra: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val component = target as FaceExplorerComponent
                val users = extra as List<*>
                component.openMembersList(users as List<MemberData>)
            }
            else -> {
                val fragment = target as LegacyBaseTabbedParentFragment
                val tabBadge = extra as BadgeView
                val builder = SmallDialog.SmallDialogBuilder()
                // One action is added per tab index, so index i in the dialog lines up with
                // childTabs[i]. For example, three tabs give actions for indexes 0, 1 and 2, and
                // zero tabs still shows the dialog with no actions.
                val tabCount = fragment.childTabs.size
                for (i in 0 until tabCount) {
                    val tab = fragment.childTabs[i]
                    // A null tab or null title is given an empty title rather than being skipped,
                    // which keeps the index alignment above.
                    val title = tab?.title ?: ""
                    val action = TabBadgeAction(fragment, i, tabBadge)
                    builder.addAction(ActionWithTitle(title, action))
                }
                builder.show()
            }
        }
    }
}
