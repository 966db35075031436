package app.tabs

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.views.BadgeView
import java.io.Serializable

/** Tab choice of the filter badge dialog: switches to the chosen tab, which relabels the badge. */
class TabBadgeAction(
    @JvmField val fragment: LegacyBaseTabbedParentFragment,
    @JvmField val index: Int,
    @JvmField val badge: BadgeView,
) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() = fragment.switchToChild(index)
}
