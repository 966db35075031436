/*
 * Holds tab layout settings and the selected tab index, which is kept at zero or above.
 */
package com.syrino.android.app.component.viewpager

import com.google.android.material.tabs.TabLayout
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import timber.log.Timber

class TabLayoutModel : BaseComponentModel<TabLayoutModel>()
{
    var onTabSelectedListener: TabLayout.OnTabSelectedListener? = null
    var selectedTabIndex = 0
        private set
    var scrollMode = TabLayout.MODE_SCROLLABLE
    var selectTabIndicatorColor: MNColor = MNColor.white
    var tabRippleColor: MNColor = MNColor.grey_2

    /**
     * Negative indices are logged and ignored. For example, setSelectedTab(-1) leaves
     * selectedTabIndex unchanged and still returns this for chaining. markDirty runs only when
     * requested.
     */
    @JvmOverloads
    fun setSelectedTab(index: Int, markDirty: Boolean = false): TabLayoutModel
    {
        if (index < 0) {
            Timber.d("Invalid selected tab index '${index}'!")
            return this
        }

        selectedTabIndex = index

        if (markDirty) markDirty()

        return this
    }
}
