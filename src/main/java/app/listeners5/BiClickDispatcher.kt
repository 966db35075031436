/*
 * Dispatches clicks for two kinds of items, chosen by mode. An avatar in a presence bar passes its
 * item to the owning component's itemClickListener, and a badge in a title gutter is signalled to
 * the gutter's model.
 */
package app.listeners5

import android.view.View
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem

class BiClickDispatcher(
    val target: Any,
    val extra: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val adapter = target as LegacyPresenceBarComponent.PresenceBarAdapter
                val item = extra as LegacyAvatarBarModel.Item
                // When no itemClickListener is set, the click is ignored.
                adapter.component.itemClickListener?.accept(adapter.component, item)
            }
            else -> {
                val gutter = target as BadgeGutterItem
                val badge = extra as BadgeModel
                // Clicks on a disabled gutter model are dropped.
                if (gutter.getModel().isEnabled) gutter.getModel().signalBadgeClick(badge)
            }
        }
    }
}
