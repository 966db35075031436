/*
 * Configures the chat tab: it is visible only while the current user has private chat enabled, and
 * its icon switches between filled and outlined with the selection state. These values are
 * getters, so each rerender reads the user and conversation state again.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.features.chat.data.Conversations
import kotlin.reflect.KClass

class ChatTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId: Int = R.id.bottom_tab_chat
    override val iconDrawableResId: Int
        get() = if (isSelected) R.drawable.chat_fill_24 else R.drawable.chat_outlined
    override val isVisible: Boolean
        get() = User.current().isPrivateChatEnabled()
    /**
     * Because this follows isVisible, a hidden chat tab never becomes selected through
     * onTabSelected.
     */
    override val shouldTabBeSelected: Boolean
        get() = isVisible
    override val containerClass: KClass<out ContainerFragment> = ChatContainerFragment::class
    /**
     * An unselected tab with 3 unread messages and chat enabled gives COUNT(3, 1). A selected tab,
     * no unread messages or disabled chat gives NONE.
     */
    override val indicatorStyle: IndicatorStyle
        get() = if (!isSelected && Conversations.hasUnreadMessages() && User.current().isPrivateChatEnabled()) {
            IndicatorStyle.COUNT(Conversations.getUnreadMessageCount(), 1)
        } else {
            IndicatorStyle.NONE
        }
    override val showCoachmark: Boolean
        get() = false
}
