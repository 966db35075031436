/*
 * Holds pager settings: the fragment adapter, whether users can swipe pages, and whether page
 * changes animate.
 */
package com.syrino.android.app.component.viewpager

import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ViewPagerModel : BaseComponentModel<ViewPagerModel>()
{
    var adapter: FragmentStateAdapter? = null
    var canSwipePages: Boolean = true
    var smoothScroll: Boolean = true
}
