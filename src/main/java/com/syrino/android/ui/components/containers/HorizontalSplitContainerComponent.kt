/*
 * Places up to three child components in the left, center and right frames of a horizontal row.
 * onPopulateView empties the frames and inflates each child that is set into its frame.
 * onRenderLayout applies the model's background, fixed height, right-column color and divider
 * margins. Both methods end in applyColumnWidths, which turns the model's column width into layout
 * weights, hides empty or zero-weight columns and shows dividers only between filled columns. The
 * component setters store the child and call renderAndPopulate. Alignment setters only store
 * values, which are read when frames and children are next laid out.
 */
package com.syrino.android.ui.components.containers

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentSplitContainerHorizontalBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.components.todo_base.HorizontalAlignableComponent
import com.syrino.android.ui.components.todo_base.VerticalAlignableComponent

/**
 * Container that lays up to three child components (left, center, right) side by side, each in its
 * own frame, sharing the width as the model's column width says.
 */
class HorizontalSplitContainerComponent(model: HorizontalSplitContainerModel) :
    BaseComponent<HorizontalSplitContainerComponent, HorizontalSplitContainerModel>(model),
    VerticalAlignableComponent<HorizontalSplitContainerComponent>,
    HorizontalAlignableComponent<HorizontalSplitContainerComponent> {

    /**
     * Needs rootView, which is why clearComponentAndViews checks hasRootView before touching the
     * frames.
     */
    val b: ComponentSplitContainerHorizontalBinding by lazy { ComponentSplitContainerHorizontalBinding.bind(rootView) }

    /**
     * The JVM setter is renamed because the generated setLeftComponent would clash with the
     * chaining setLeftComponent, which has the same parameter and another return type.
     */
    @set:JvmName("assignLeftComponent")
    var leftComponent: BaseComponent<*, *>? = null

    @set:JvmName("assignCenterComponent")
    var centerComponent: BaseComponent<*, *>? = null

    @set:JvmName("assignRightComponent")
    var rightComponent: BaseComponent<*, *>? = null

    /** Read when the children are placed, so it applies from the next populate. */
    @VerticalAlignmentStyle
    @set:JvmName("assignVerticalAlignment")
    var verticalAlignment: Int = 1

    /**
     * Read in addComponentToLayout when each child's gravity is built, so it takes effect at the
     * next populate.
     */
    @HorizontalAlignmentStyle
    var horizontalAlignment: Int = 0
        private set

    override fun getLayoutResource(): Int = R.layout.component_split_container_horizontal

    override fun onInitializeLayout(view: View) {}

    public override fun onPopulateView() {
        // Frames are emptied first so a repeated populate does not stack a second copy of each
        // child.
        b.leftComponentContainer.removeAllViews()
        b.centerComponentContainer.removeAllViews()
        b.rightComponentContainer.removeAllViews()
        leftComponent?.let { addComponentToLayout(b.leftComponentContainer, it) }
        centerComponent?.let { addComponentToLayout(b.centerComponentContainer, it) }
        rightComponent?.let { addComponentToLayout(b.rightComponentContainer, it) }
        applyColumnWidths()
    }

    public override fun onRenderLayout() {
        when (model.style) {
            HorizontalSplitContainerModel.Style.CARD,
            HorizontalSplitContainerModel.Style.CARD_TOP_ONLY -> {
                // Card styles use the rounded drawable and then colour it, so the corners stay
                // rounded.
                rootView.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                ColorPainter.paintBackground(rootView, model.backgroundColor)
            }
            else -> {
                // Box style with an empty color removes any background left from an earlier card
                // style.
                if (model.hasBackgroundColor)
                    rootView.setBackgroundColor(model.backgroundColor.get(this))
                else
                    rootView.background = null
            }
        }

        // Applied only when the layout params already exist. Reassigning them makes the view lay
        // out again; INVALID_VALUE leaves the height as the layout set it.
        if (model.height != BaseComponentModel.INVALID_VALUE) {
            rootView.layoutParams?.let {
                it.height = model.height
                rootView.layoutParams = it
            }
        }

        val customRightColor = model.customRightComponentBgColor
        // Cleared when there is no custom color, so a removed color does not linger.
        if (customRightColor != null) b.rightComponentContainer.setBackgroundColor(customRightColor)
        else b.rightComponentContainer.background = null

        // The default dimension is 0dp, giving dividers that span the full row height.
        val dividerMargin = rootView.resources.getDimensionPixelSize(model.dividerVerticalMarginRes)
        listOf(b.leftDivider, b.rightDivider).forEach { divider ->
            (divider.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = dividerMargin
                it.bottomMargin = dividerMargin
                divider.layoutParams = it
            }
        }
        // Also run here so a changed column width or divider flag shows after a render alone.
        applyColumnWidths()
    }

    //--------------------------------------------
    //  Public Methods
    //--------------------------------------------

    fun setLeftComponent(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        // Each setter redraws right away. Passing null removes that column at the next populate.
        leftComponent = component
        renderAndPopulate()
        return this
    }

    fun setCenterComponent(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        centerComponent = component
        renderAndPopulate()
        return this
    }

    fun setRightComponent(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        rightComponent = component
        renderAndPopulate()
        return this
    }

    /** Sets the left component and clears the others. */
    fun setLeftComponentOnly(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        // Clearing center and right makes the left child the only visible column, with no
        // dividers.
        leftComponent = component
        centerComponent = null
        rightComponent = null
        renderAndPopulate()
        return this
    }

    /** Empties the frames and forgets all three components. */
    fun clearComponentAndViews() {
        // Without a root view there are no frames to empty, and reading b would fail, so only the
        // references are dropped.
        if (hasRootView()) {
            b.leftComponentContainer.removeAllViews()
            b.centerComponentContainer.removeAllViews()
            b.rightComponentContainer.removeAllViews()
        }
        leftComponent = null
        centerComponent = null
        rightComponent = null
    }

    override fun setHorizontalAlignment(alignment: Int): HorizontalSplitContainerComponent {
        horizontalAlignment = alignment
        return this
    }

    override fun setVerticalAlignment(alignment: Int): HorizontalSplitContainerComponent {
        verticalAlignment = alignment
        return this
    }

    //--------------------------------------------
    //  Private Methods
    //--------------------------------------------

    /**
     * Each column takes its weight from the column width: a positive weight shares the space left,
     * 0 hides the column and -2 wraps its content. An empty column is hidden.
     */
    private fun applyColumnWidths() {
        // Each position's weight comes from ColumnWidth; applyWeight then hides a column that has
        // no component even when its weight is positive.
        val columnWidth = model.columnWidth
        applyWeight(b.leftComponentContainer, leftComponent, ColumnWidth.getLeftWeight(columnWidth))
        applyWeight(b.centerComponentContainer, centerComponent, ColumnWidth.getCenterWeight(columnWidth))
        applyWeight(b.rightComponentContainer, rightComponent, ColumnWidth.getRightWeight(columnWidth))
        // The left divider needs a left child and at least one child after it. With left and right
        // only, the left divider shows and the right one does not, since it needs a center child.
        b.leftDivider.visibility =
            if (model.showDivider && leftComponent != null && (centerComponent != null || rightComponent != null)) View.VISIBLE else View.GONE
        b.rightDivider.visibility =
            if (model.showDivider && centerComponent != null && rightComponent != null) View.VISIBLE else View.GONE
    }

    private fun applyWeight(frame: FrameLayout, component: BaseComponent<*, *>?, weight: Int) {
        // A weight of 0 hides even a column that has a component.
        if (component == null || weight == 0) {
            frame.visibility = View.GONE
            return
        }
        frame.visibility = View.VISIBLE
        // The frame's existing LinearLayout params are reused and changed; new ones are made only
        // when the frame has none of that type.
        val params = (frame.layoutParams as? LinearLayout.LayoutParams)
            ?: LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Weight 2 with a 1 next to it gives width 0 and two-thirds of the free space. A weight of
        // -2 gives WRAP_CONTENT and weight 0, so the column takes its own width.
        if (weight > 0) {
            params.width = 0
            params.weight = weight.toFloat()
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.weight = 0f
        }
        // The frame sits in the row by the vertical alignment; the horizontal one applies only to
        // the child inside the frame.
        params.gravity = VerticalAlignmentStyle.mapStyleToGravity(verticalAlignment)
        frame.layoutParams = params
    }

    private fun addComponentToLayout(layout: FrameLayout, component: BaseComponent<*, *>) {
        // The child creates its view with this container's inflater and saved state, inside the
        // frame.
        val view = component.createView(mInflater, layout, mSavedInstanceState)
        (view.parent as? ViewGroup)?.removeView(view)
        // Android rejects adding a view that still has a parent, so the view is detached from any
        // earlier frame first.
        layout.addView(
            view, FrameLayout.LayoutParams(
                // a component whose layout fills its width fills its column; any other wraps its content
                if (view.layoutParams?.width == ViewGroup.LayoutParams.MATCH_PARENT) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                VerticalAlignmentStyle.mapStyleToGravity(verticalAlignment) or HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
            )
        )
        // The same padding goes on all four sides of the frame, and only when the model names a
        // dimension.
        if (model.internalPaddingRes != BaseComponentModel.INVALID_RESOURCE_ID) {
            val padding = layout.resources.getDimensionPixelSize(model.internalPaddingRes)
            layout.setPadding(padding, padding, padding, padding)
        }
        // The child is rendered and populated after it is attached, so its content is filled
        // inside the frame.
        component.renderAndPopulate()
    }
}
