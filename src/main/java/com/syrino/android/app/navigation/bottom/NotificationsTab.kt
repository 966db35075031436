/*
 * Defines the notifications entry of the bottom bar, whose page is a
 * NotificationContainerFragment. Its badge and bell icon are getters, so each read uses the tab's
 * current selection and NotificationManager's current unread state.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.R.id as ViewIds
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.features.notifications.NotificationManager
import kotlin.reflect.KClass

class NotificationsTab(
    tab: TabLayout.Tab,
    bottomTabView: BottomTabView
) : BottomNavigationTab(tab, bottomTabView) {
    override val containerClass: KClass<out ContainerFragment> = NotificationContainerFragment::class
    override val tabId: Int = ViewIds.bottom_tab_notifications
    override val isVisible: Boolean = true

    override val indicatorStyle: IndicatorStyle
        get() {
            // A count badge appears only while the tab is unselected and something is unread; for
            // example, with 3 unread and the tab not selected the style is COUNT(3, 1), and once
            // the tab is selected it becomes NONE.
            if (!isSelected && NotificationManager.hasUnreadNotifications()) {
                val unreadCount = NotificationManager.unreadNotificationsCount
                return IndicatorStyle.COUNT(unreadCount, 1)
            }
            return IndicatorStyle.NONE
        }

    override val showCoachmark: Boolean = false

    /**
     * The filled bell marks the selected state and the outlined bell marks every other state.
     */
    override val iconDrawableResId: Int
        get() = if (isSelected) R.drawable.bell_filled else R.drawable.bell_outlined
}
