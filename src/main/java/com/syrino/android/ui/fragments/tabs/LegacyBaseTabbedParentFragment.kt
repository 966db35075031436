/*
 * Host for a pager of child fragments that are switched like tabs. Subclasses register children by
 * slug through registerTab inside onSetupParent, and onPopulateParent runs on every resume.
 * childTabs is the single source the pager adapter, the filter badge and currentChildFragment all
 * read, using the pager's current index as the key. Scroll queries and refreshes are forwarded to
 * the visible child. The title bar helpers do nothing when showTitle returns false.
 */
package com.syrino.android.ui.fragments.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.dispatch5.RunnableAdapter

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ListFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.gone
import com.syrino.android.models.utils.IndexedMap
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment

import timber.log.Timber

@Deprecated(
    "There are various reasons why this experience was deprecated, ranging from design language not being consistent across platforms to ramming in a button in place of the tabs " +
        "while maintaing the naming of tabs" +
        "and functionality of a page viewer.  In general we are moving away from multiple states held in individual fragments to be swapped between and instead are aiming toward a more consistent unified filtering paradigm" +
        "of mutable state in a single fragment controlled by filters and sorting methods"
)
abstract class LegacyBaseTabbedParentFragment : MBFragment()
{
    //region // Binding
    private var b: ListFragmentBinding by autoCleared()
    /**
     * Backed by b, which is assigned only in onCreateView, so it is usable from onViewCreated
     * onward.
     */
    val binding: ListFragmentBinding get() = b

    override fun isViewAvailable(): Boolean =
        isVisible
    //endregion

    private val titleComponent = TitleComponent(TitleModel())
    /**
     * Keyed by slug but also indexed by position, so the pager index and a slug both resolve to
     * the same entry.
     */
    val childTabs: IndexedMap<String, TabEntry> = IndexedMap()
    var childUpdatePending: Boolean = false

    var tabAdapter: ChildPagerAdapter? = null

    /**
     * Looks up the entry at the pager's current index, so the pager and childTabs must stay in the
     * same order.
     */
    val currentChildFragment: MBFragment?
        get() = b.noSwipeTabPager.let { pager ->
            childTabs[pager.currentItem]?.fragment
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.list_fragment, container, false)
        b = ListFragmentBinding.bind(view)
        return view
    }

    override fun onResume()
    {
        super.onResume()
        // Runs on every resume, not just the first, so subclasses get a chance to repopulate after
        // returning to the page.
        onPopulateParent()
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)

        // The current child is told to update only when childUpdatePending is set; other children
        // are left alone.
        if (childUpdatePending) {
            currentChildFragment?.updateViewIfReady()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binds whatever model floatingActionButtonModel returns to the layout's button; by
        // default that is fabModel, which starts hidden.
        FloatingActionButtonComponent(floatingActionButtonModel)
            .attachRootView(b.floatingActionButton)
        // When the title is hidden, the title model is never configured, which is why every title
        // setter checks showTitle first.
        if (!showTitle()) {
            b.titleLayout.root.gone()
        } else {
            val model = titleComponent.model
            model.configureFor(this)
            model.setColorStyle(1)
            model.setCornerStyle(0)
            model.setPrimaryLeftAsDrawer()
            model.markDirty()

            titleComponent.attachToFragment(this, b.titleLayout.root)
        }

        // Subclasses register their tabs through registerTab before calling onComplete; the
        // adapter reads childTabs when it is built here, so tabs registered later will not show
        // until the adapter is notified.
        // Once the subclass has finished setup the registered tabs go to the pager, and the filter
        // badge names the tab and offers the others
        onSetupParent(RunnableAdapter(this, 9))
    }

    abstract fun onSetupParent(onComplete: MNAction)
    abstract fun onPopulateParent()

    /**
     * The default model is hidden and marked dirty, so the button stays invisible unless a
     * subclass overrides floatingActionButtonModel.
     */
    private val fabModel = FloatingActionButtonModel().apply {
        gone()
        markDirty()
    }

    open val floatingActionButtonModel: FloatingActionButtonModel
        get() = fabModel

    open val tabMode: Int
        get() = 1

    fun getChildFragment(slug: String): MBFragment? = childTabs[slug]?.fragment

    open fun onSwitchedToChild(slug: String)
    {
        // Switching tabs always forces a reload of the newly shown child list.
        refreshChildList(slug, true)
    }

    fun registerTab(
        slug: String,
        title: String,
        fragment: MBFragment
    )
    {
        Timber.d("Registering Child List: $slug (${fragment::class.java.simpleName})")
        // A repeated slug is only logged; the new entry is then assigned under the same slug.
        if (childTabs.contains(slug)) Timber.w("Duplicate Child Tab Slug Detected!")
        childTabs[slug] = TabEntry(title, fragment)
    }

    fun registerTitleFeedActivityListeners(spaceId: Long = Network.current().id)
    {
        if (!showTitle()) return
        titleComponent.model.setupFeedActivityListeners(spaceId, this)
    }

    @JvmOverloads
    fun setTitle(
        text: String,
        onClicked: MNAction = MNAction { }
    ) {
        if (!showTitle()) return
        titleComponent.model.setTitle(text) {
            onClicked.run()
        }.markDirty()
    }

    fun setTitleLeftBackOrDismiss()
    {
        if (!showTitle()) return
        titleComponent.model.setPrimaryLeftAsBackOrDismiss(this)
    }

    fun setTitleRightIcon(
        @DrawableRes iconId: Int,
        onClicked: MNAction
    ) {
        if (!showTitle()) return
        titleComponent.model.setPrimaryRightIcon(iconId) {
            onClicked.run()
        }.markDirty()
    }

    fun setTitleSecondaryRightIcon(
        @DrawableRes iconId: Int,
        onClicked: MNAction
    )
    {
        if (!showTitle()) return
        titleComponent.model.setSecondaryRightIcon(iconId) {
            onClicked.run()
        }.markDirty()
    }

    fun setTitleThirdRightIcon(
        @DrawableRes iconId: Int,
        onClicked: MNAction
    )
    {
        if (!showTitle()) return
        titleComponent.model.setTertiaryRightIcon(iconId) {
            onClicked.run()
        }.markDirty()
    }

    /**
     * Unlike the setters, this and removeTitleThirdRightItem do not check showTitle before
     * changing the model.
     */
    fun removeTitleSecondaryRightItem()
    {
        titleComponent.model.removeSecondaryRightItem()
            .markDirty()
    }

    fun removeTitleThirdRightItem()
    {
        titleComponent.model.removeTertiaryRightItem()
            .markDirty()
    }

    /**
     * Only children that are LegacyBaseTabbedChildListFragment can be refreshed; any other
     * fragment under the slug is ignored.
     */
    fun refreshChildList(
        slug: String,
        force: Boolean = false
    ) {
        val fragment = getChildFragment(slug)
        if (fragment is LegacyBaseTabbedChildListFragment<*>) fragment.refreshList(force)
    }

    fun switchToChild(slug: String) {
        if (childTabs.contains(slug))
        {
            // Converts the slug to its position and reuses the index overload, so the pager and
            // badge are updated in one place.
            switchToChild(childTabs.indexAtKey(slug))
        }
        else
        {
            Timber.w("Attempted to switch to a child list that does not exist: $slug")
        }
    }

    fun switchToChild(index: Int)
    {
        // For example, with three tabs, indices 0 to 2 move the pager and set the badge title,
        // while 3 or -1 only log a warning.
        if (index in 0 until childTabs.size)
        {
            b.noSwipeTabPager.currentItem = index
            b.basicFilterBadge.title = childTabs[index]?.title ?: ""
        }
        else
        {
            Timber.w("Attempted to switch to a child list that was out of bounds: $index (Size: ${childTabs.size})")
        }
    }

    open fun showTitle(): Boolean
    {
        return true
    }

    override fun canScrollDown(): Boolean
    {
        // Falls back to the base behaviour when no child is at the current index.
        return currentChildFragment?.canScrollDown() ?: super.canScrollDown()
    }

    override fun canScrollUp(): Boolean
    {
        return currentChildFragment?.canScrollUp() ?: super.canScrollUp()
    }

    class TabEntry(val title: String, val fragment: MBFragment)

    /**
     * Pages are read straight from the owner's childTabs, so getCount and the titles follow that
     * map. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
     * state.
     */
    class ChildPagerAdapter(private val fragment: LegacyBaseTabbedParentFragment) :
        FragmentStatePagerAdapter(
            fragment.childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        )
    {
        override fun getItem(position: Int): Fragment
        {
            // Expects an entry at every position below getCount; a gap throws here instead of
            // returning null.
            return fragment.childTabs[position]!!.fragment
        }

        override fun getPageTitle(position: Int): CharSequence?
        {
            return fragment.childTabs[position]?.title
        }

        override fun getCount(): Int
        {
            return fragment.childTabs.size
        }
    }
}
