/*
 * Shows a course table of contents as a recycler list whose rows run, in order: an optional custom
 * header, an optional progress-button card, then model.itemCount menu items; a see-more button is
 * added as a separate child component beside the recycler. onSetupComponents builds the recycler
 * with a MenuItemAdapter that reads the composite's header, progress flag and item count on every
 * query, so those must be set before the list is laid out. Row content comes from the pre-render
 * listener, which gets each menu item with its index minus the header rows. notifyChanges keeps
 * the model count and the adapter notifications in step by applying that same header offset. The
 * first menu-item bind sizes the enclosing refresh layout once, and forceHeightRecalculation
 * re-arms that measurement for the next render.
 */
package com.syrino.android.features.course.components

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import androidx.annotation.IntDef
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks3.ChainedDispatchConsumer
import app.callbacks3.SignUpRefreshConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.extensions.inflater
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView
import app.ui.callbacks4.TableOfContentsScrollConsumer
import kotlin.annotation.AnnotationRetention

class TableOfContentsComposite(model: TableOfContentsModel)
    : BaseCompositeComponent<TableOfContentsComposite, TableOfContentsModel>(model)
{
    // region Properties
    private var recyclerHeader: BaseComponent<*, *>? = null
    var headerVisibilityListener: MNConsumer<Boolean>? = null
    /**
     * Called from onBindViewHolder for each bound menu item, with its index among menu items only,
     * so header rows never shift the index.
     */
    private var onItemPreRenderListener: MNBiConsumer<MenuItemComponent, Int>? = null
    /**
     * A single instance that serves as the progress card row; onCreateViewHolder creates its view
     * inside whatever holder asks for a PROGRESS_CARD_HEADER.
     */
    private val progressButtonComponent = ProgressButtonComponent(ProgressButtonModel())
        .withBottomMarginRes(R.dimen.pixel_20dp) as ProgressButtonComponent

    val progressButtonModel: ProgressButtonModel
        get() = progressButtonComponent.model

    /**
     * Hosts the list; its model receives the adapter, layout manager and scroll listener in
     * onSetupComponents.
     */
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    // 820 is the "see more" button style
    val seeMoreComponent = LegacyButtonComponent.create(R.string.see_more_arrow, 820)

    /**
     * Stored by setBackgroundStyle and applied to rootView only during onRenderLayout.
     */
    @BackgroundStyle
    private var backgroundStyle: Int = BackgroundStyle.NONE
    // endregion

    // region Overrides
    override fun onRenderLayout()
    {
        // Clearing the flag and resetting the adapter's globalListenerAttached makes the next
        // menu-item bind install a fresh layout listener, which measures the list height again;
        // the safe cast skips this if no MenuItemAdapter is set yet.
        if (model.forceHeightRecalculation)
        {
            model.setForceHeightRecalculation(false)
            (recyclerComponent.model.adapter as? MenuItemAdapter)?.globalListenerAttached = false
        }

        // Values other than NONE and LIGHT match no branch and leave the background as it was.
        when(backgroundStyle)
        {
            BackgroundStyle.NONE -> rootView.background = null
            BackgroundStyle.LIGHT -> rootView.setBackgroundColor(MNColor.grey_8)
        }

        // The progress card is hidden through its model and rendered only when shown, so a hidden
        // card is never populated.
        progressButtonModel.toggleGone(!model.showCurrentProgress)

        if (model.showCurrentProgress) progressButtonComponent.renderAndPopulate()
        recyclerComponent.renderAndPopulate()

        seeMoreComponent.model.toggleGone(!model.showSeeMore)
    }

    override fun onPopulateView() { }

    override fun onSetupComponents()
    {
        // Children are cleared first so repeated setup does not add them twice; the progress
        // button is not a child here because the adapter shows it as a list row.
        clearAllComponents()
        addComponent(recyclerComponent)
        addComponent(seeMoreComponent)

        val linearLayoutManager = LinearLayoutManager(rootView.context)

        recyclerComponent.model.apply {
            // Each setup makes a new adapter, so its globalListenerAttached starts false and the
            // height measurement runs again.
            adapter = MenuItemAdapter(this@TableOfContentsComposite)
            swipeToRefreshEnabled = model.useSwipeRefreshLayout
            layoutManager = linearLayoutManager
            enableNestedScrolling = true
            minimumHeight = MNDimen.fromDimension(5000)
            // The same layout manager instance is handed to the scroll consumer, so it reads
            // positions from the manager the list actually uses.
            setOnScrollListener(TableOfContentsScrollConsumer(this@TableOfContentsComposite, linearLayoutManager))
        }
    }
    // endregion

    // region Setters
    fun setBackgroundStyle(@BackgroundStyle backgroundStyle: Int): TableOfContentsComposite
    {
        this.backgroundStyle = backgroundStyle
        return this
    }

    fun setHeaderVisibilityListener(listener: MNConsumer<Boolean>) : TableOfContentsComposite
    {
        this.headerVisibilityListener = listener
        return this
    }

    fun setIsRefreshing(isRefreshing: Boolean) : TableOfContentsComposite
    {
        recyclerComponent.toggleRecyclerRefreshing(isRefreshing)
        return this
    }

    fun setOnItemPreRenderListener(preRenderListener: MNBiConsumer<MenuItemComponent, Int>) : TableOfContentsComposite
    {
        this.onItemPreRenderListener = preRenderListener
        return this
    }

    fun setOnRefreshListener(listener: MNConsumer<TableOfContentsComposite>): TableOfContentsComposite
    {
        // Wrapped so the listener receives this composite instead of the recycler's own argument.
        recyclerComponent.model.setOnRefreshListener(MNConsumer { listener.accept(this) })
        return this
    }

    fun setProgressButtonClickListener(handler: MNConsumer<ProgressButtonComponent>): TableOfContentsComposite
    {
        this.progressButtonComponent.setOnClickListener(SignUpRefreshConsumer(handler as MNConsumer<Any>, 2) as MNConsumer<ProgressButtonComponent>)
        return this
    }

    fun setProgressButtonStyle(buttonStyle: Int): TableOfContentsComposite
    {
        this.progressButtonComponent.setStyle(buttonStyle)
        return this
    }

    /**
     * Changes hasRecyclerHeader, which shifts every adapter position by one, so it should be set
     * before the list is laid out.
     */
    fun setRecyclerHeader(component: BaseComponent<*, *>): TableOfContentsComposite
    {
        this.recyclerHeader = component
        return this
    }

    /**
     * + Make sure to call [TableOfContentsModel.setShowSeeMore]
     * */
    fun setSeeMoreClickListener(handler: MNConsumer<LegacyButtonComponent>): TableOfContentsComposite
    {
        this.seeMoreComponent.setOnClickListener(app.callbacks3.ChainedDispatchConsumer(handler as MNConsumer<Any?>, 3))
        return this
    }
    // endregion

    // region Public Functions
    fun canScroll(direction: Int): Boolean
    {
        // Follows View.canScrollVertically: a negative direction checks upward scrolling, a
        // positive one downward.
        return recyclerComponent.recycler.canScrollVertically(direction)
    }

    fun hasRecyclerHeader(): Boolean = recyclerHeader != null

    /**
     * Changes model.itemCount and, if the layout is initialized, notifies the adapter at positions
     * shifted past the header rows; otherwise only the count changes, and getItemCount reads it on
     * its next call. Example: range 3..5 with a header and progress card gives length 3 and
     * adjustment 3+1+1=5, so three rows are inserted at 5 and row 4 is refreshed.
     */
    fun notifyChanges(result: CourseContent.AnimationResult): Unit = with(result) {
        val rangeLength = positionRange.count()

        if (isAddition)
        {
            model.setItemCount(model.itemCount + rangeLength)

            if (isLayoutInitialized)
            {
                var adjustment = positionRange.first

                if (hasRecyclerHeader()) adjustment++
                if (model.showCurrentProgress) adjustment++

                recyclerComponent.model.notifyItemRangeInserted(adjustment, rangeLength)
                recyclerComponent.model.notifyItemChanged(adjustment - 1) // Also refresh the item preceding the range
            }
        }
        else
        {
            // Same offset rule as for additions; the count falls by the range length, which no
            // check keeps from going below zero.
            model.setItemCount(model.itemCount - positionRange.count())
            if (isLayoutInitialized)
            {
                var adjustment = positionRange.first

                if (hasRecyclerHeader()) adjustment++
                if (model.showCurrentProgress) adjustment++

                recyclerComponent.model.notifyItemRangeRemoved(adjustment, rangeLength)
                recyclerComponent.model.notifyItemChanged(adjustment - 1) // Also refresh the item preceding the range
            }
        }
    }
    // endregion

    class MenuItemAdapter(private val component: TableOfContentsComposite)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>()
    {
        /**
         * View types: the custom header, the progress card row, and ordinary menu items.
         */
        private companion object
        {
            private const val CUSTOM_HEADER = 0
            private const val PROGRESS_CARD_HEADER = 1
            private const val MENU_ITEM = 2
        }

        /**
         * Makes sure only one height-measuring layout listener is added per adapter, until
         * onRenderLayout resets it.
         */
        var globalListenerAttached = false

        /**
         * Example: 10 menu items with a header and a progress card gives 12 rows.
         */
        override fun getItemCount(): Int
        {
            var count = component.model.itemCount

            if (component.hasRecyclerHeader()) count++
            if (component.model.showCurrentProgress) count++

            return count
        }

        /**
         * The header, if any, takes position 0; the progress card takes the next slot. With both,
         * position 0 is CUSTOM_HEADER and 1 is PROGRESS_CARD_HEADER; with only the card, position
         * 0 is PROGRESS_CARD_HEADER and 1 is a menu item.
         */
        override fun getItemViewType(position: Int): Int
        {
            return when (position)
            {
                0 ->
                {
                    when
                    {
                        component.hasRecyclerHeader() -> CUSTOM_HEADER
                        component.model.showCurrentProgress -> PROGRESS_CARD_HEADER
                        else -> MENU_ITEM
                    }
                }
                1 ->
                {
                    if (component.hasRecyclerHeader() && component.model.showCurrentProgress)
                    {
                        PROGRESS_CARD_HEADER
                    }
                    else MENU_ITEM
                }
                else -> MENU_ITEM
            }
        }

        /**
         * Header and progress rows reuse the composite's single components, while each menu-item
         * holder gets a new MenuItemComponent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        {
            return when (viewType)
            {
                // getItemViewType returns this type only when recyclerHeader is set, and
                // setRecyclerHeader accepts only non-null values, so the assertion below finds a
                // header.
                CUSTOM_HEADER ->
                {
                    // This viewType component is used for inserting a custom header above the actual list
                    val header = component.recyclerHeader!!
                    header.createView(parent.inflater, parent)
                    ComponentViewHolder(header)
                }
                PROGRESS_CARD_HEADER ->
                {
                    // Header showing the current progress button
                    val progressButton = component.progressButtonComponent
                    progressButton.createView(parent.inflater, parent)
                    ComponentViewHolder(progressButton)
                }
                else ->
                {
                    val menuItem = MenuItemComponent(MenuItemModel())
                    menuItem.createView(parent.inflater, parent)
                    menuItem.setTitleMaxLines(3)
                    ComponentViewHolder(menuItem)
                }
            }
        }

        /**
         * Only menu items are handled here; header and progress rows are rendered in
         * onViewAttachedToWindow.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
        {
            val holderAsComponent = holder as ComponentViewHolder<*>

            when (getItemViewType(position))
            {
                MENU_ITEM ->
                {
                    val menuItemComponent = holderAsComponent.component as MenuItemComponent

                    // The listener goes on the first bound menu item's view; once it fires, it
                    // removes itself, so the measurement happens once per arming.
                    if (!globalListenerAttached)
                    {
                        globalListenerAttached = true

                        // Once laid out, sums the heights of all recycler children and sets it
                        // as the height of the enclosing refresh layout
                        menuItemComponent.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener
                        {
                            override fun onGlobalLayout()
                            {
                                menuItemComponent.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                // Assumes the item's root is a direct child of the MNRecyclerView,
                                // which sits in a RelativeLayout inside a SwipeRefreshLayout; a
                                // different hierarchy makes these casts throw ClassCastException.
                                val mnRecyclerView = menuItemComponent.rootView.parent as MNRecyclerView
                                // Adds up only the children attached at that moment. Example: two
                                // children of 100px with 8px top and bottom margins give 232px,
                                // which becomes the refresh layout's height.
                                var totalHeight = 0

                                (mnRecyclerView)
                                    .children.toList()
                                    .forEach { child ->
                                        totalHeight += child.measuredHeight +
                                                       ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                                                       ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                                    }

                                ((mnRecyclerView.parent as RelativeLayout).parent as SwipeRefreshLayout).setLayoutParamsHeight(totalHeight, true)
                            }
                        })
                    }

                    // Menu items get horizontal margins only while the progress card is shown
                    menuItemComponent.withHorizontalMarginsRes(
                        if (component.model.showCurrentProgress) PROGRESS_BUTTON_MARGIN_RES
                        else R.dimen.pixel_0dp)

                    // Removes the header rows from the position. Example: position 2 with a header
                    // and a progress card becomes menu index 0.
                    var adjustedPosition = position
                    if (component.hasRecyclerHeader()) adjustedPosition--
                    if (component.model.showCurrentProgress) adjustedPosition--

                    component.onItemPreRenderListener?.accept(menuItemComponent, adjustedPosition)
                }
            }
        }

        /**
         * Each row's component is rendered and populated every time it is attached, so rows coming
         * back on screen show current model state.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            val holderAsComponent = holder as ComponentViewHolder<*>
            holderAsComponent.component.renderAndPopulate()
            super.onViewAttachedToWindow(holderAsComponent)
        }
    }

    companion object
    {
        // Horizontal margin for menu items while the progress card shows; otherwise they use the
        // zero-dp dimension.
        @DimenRes
        val PROGRESS_BUTTON_MARGIN_RES = R.dimen.component_progress_button_margin

        // Source retention limits the annotation to compile-time lint checks on the allowed style
        // values.
        @IntDef(BackgroundStyle.NONE, BackgroundStyle.LIGHT)
        @Retention(AnnotationRetention.SOURCE)
        annotation class BackgroundStyle
        {
            companion object
            {
                const val NONE = 0
                const val LIGHT = 1
            }
        }
    }
}
