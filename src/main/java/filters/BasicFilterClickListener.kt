/*
 * Each badge click builds a new small dialog that lists fragment.tabs in order. Every entry
 * carries a SwitchTab holding that tab's type and title, and choosing it switches the fragment to
 * that tab and relabels the badge.
 */
package filters

import android.view.View
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.views.BadgeView
import java.io.Serializable

/**
 * Click on the filter badge of the space members screen: offers every member tab; choosing one
 * switches to it and relabels the badge.
 */
class BasicFilterClickListener(@JvmField val fragment: SpaceMembersFragment, @JvmField val badge: BadgeView) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder = SmallDialog.SmallDialogBuilder()
        for (tab in fragment.tabs) {
            // Type and title are copied now, so each entry keeps the tab as it was at click time;
            // with no tabs, show is still called with no actions.
            builder.addAction(ActionWithTitle(tab.title, SwitchTab(fragment, badge, tab.type, tab.title)))
        }
        builder.show()
    }

    private class SwitchTab(val fragment: SpaceMembersFragment, val badge: BadgeView, val type: Int, val title: String) : MNAction, Serializable {
        override fun run() = ActionDispatcher.runSafely(this)

        override fun runThrows() {
            // Example: choosing a tab of type 2 titled "Admins" calls switchToTab(2), and the
            // badge then reads "Admins".
            fragment.switchToTab(type)
            badge.setBadgeModel(BadgeModel.createBasicUnifiedFilter(MNString.fromString(title)))
        }
    }
}
