package faces

import android.view.View
import app.dispatch6.ActionDispatcher
import app.tabs.TabBadgeAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.views.BadgeView

/** Click on the filter badge of a tabbed screen (kind 1). */
class ViewClickDispatcher(@JvmField val fragment: LegacyBaseTabbedParentFragment, @JvmField val badge: BadgeView, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 1: the filter badge offers every child tab; choosing one switches to it.
        val builder = SmallDialog.SmallDialogBuilder()
        for (i in 0 until fragment.childTabs.size) {
            builder.addAction(ActionWithTitle(fragment.childTabs[i]?.title ?: "", TabBadgeAction(fragment, i, badge)))
        }
        builder.show()
    }
}
