/*
 * Stacks up to three child components in top, center and bottom frames of an inflated layout,
 * styled from a VerticalSplitContainerModel. Each setter stores a child and calls
 * renderAndPopulate. onPopulateView passes every non-null child through addComponentToLayout,
 * which attaches its view with gravity from the current alignment fields, the model's padding and
 * an optional overlay foreground. onRenderLayout applies the model's background style, background
 * image and divider visibility. Alignment is read only while children are attached, so it must be
 * set before the populate it should affect.
 */
package com.syrino.android.ui.components.containers

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.extensions.alterAllPadding
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.HorizontalAlignableComponent
import com.syrino.android.ui.components.todo_base.VerticalAlignableComponent

class VerticalSplitContainerComponent(model: VerticalSplitContainerModel) :
    BaseComponent<VerticalSplitContainerComponent, VerticalSplitContainerModel>(model), VerticalAlignableComponent<VerticalSplitContainerComponent>,
    HorizontalAlignableComponent<VerticalSplitContainerComponent> {

    /**
     * Bound on first access, so it is reached only from methods that run once rootView exists; the
     * Only setters check hasRootView before clearing for this reason.
     */
    val b: ComponentSplitContainerVerticalBinding by lazy { ComponentSplitContainerVerticalBinding.bind(rootView) }

    /**
     * The JVM setter is renamed because the generated setTopComponent would clash with the
     * explicit setTopComponent method below; the same holds for the next two properties.
     */
    @set:JvmName("assignTopComponent")
    var topComponent: BaseComponent<*, *>? = null

    @set:JvmName("assignCenterComponent")
    var centerComponent: BaseComponent<*, *>? = null

    @set:JvmName("assignBottomComponent")
    var bottomComponent: BaseComponent<*, *>? = null

    /**
     * Read only in addComponentToLayout to build gravity, so a change shows up only when children
     * are next attached.
     */
    @VerticalAlignmentStyle
    var verticalAlignment: Int = 0
        private set

    @HorizontalAlignmentStyle
    var horizontalAlignment: Int = 1
        private set

    //--------------------------------------------
    //  Populating / Rendering / Initialization
    //--------------------------------------------

    override fun getLayoutResource(): Int {
        return R.layout.component_split_container_vertical
    }

    override fun onInitializeLayout(view: View) {

    }

    /**
     * Each slot passes its own overlay flag from the model; null slots are skipped and their
     * frames are left as they are.
     */
    public override fun onPopulateView() {
        topComponent?.let { addComponentToLayout(b.topComponentContainer, it, model.isTopOverlayOn) }
        centerComponent?.let { addComponentToLayout(b.centerComponentContainer, it, model.isCenterOverlayOn) }
        bottomComponent?.let { addComponentToLayout(b.bottomComponentContainer, it, model.isBottomOverlayOn) }
    }

    public override fun onRenderLayout() {
        b.run {

            // CARD and CARD_TOP_ONLY take identical steps here; any other style, BOX included,
            // gets a flat color or no background at all.
            when (model.style) {
                VerticalSplitContainerModel.Style.CARD -> {
                    rootView.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                    ColorPainter.paintBackground(rootView, model.backgroundColor)
                }
                VerticalSplitContainerModel.Style.CARD_TOP_ONLY -> {
                    rootView.setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                    ColorPainter.paintBackground(rootView, model.backgroundColor)
                }
                else -> {
                    if (model.hasBackgroundColor)
                        rootView.setBackgroundColor(model.backgroundColor)
                    else
                        rootView.background = null
                }
            }

            // The thumbnail is loaded only when the model holds a non-blank URL.
            containerBackgroundImage.toggleVisibilityWithAction(model.hasBackgroundImage) {
                loadThumbnail(model.backgroundImageUrl)
            }
            val dividerHorizontalMarginRes = model.dividerHorizontalMarginRes
            topDivider.run {
                // The top divider needs a center component, not a top one, and the bottom divider
                // needs a bottom component; both also need showDivider.
                visible(model.showDivider && centerComponent != null)
                // Only left and right margins come from the dimension resource; top and bottom are
                // zero.
                setMarginsRes(dividerHorizontalMarginRes, 0, dividerHorizontalMarginRes, 0)
            }
            bottomDivider.run {
                visible(model.showDivider && bottomComponent != null)
                setMarginsRes(dividerHorizontalMarginRes, 0, dividerHorizontalMarginRes, 0)
            }

        }
    }

    //--------------------------------------------
    //  Public Methods
    //--------------------------------------------

    /**
     * Clear the container of components and clear [topComponent], [centerComponent],
     * [bottomComponent].
     */
    fun clearComponentAndViews() {
        b.run {
            topComponentContainer.removeAllViews()
            centerComponentContainer.removeAllViews()
            bottomComponentContainer.removeAllViews()
        }
        // The fields are cleared after the frames are emptied, so a later populate adds nothing
        // until new children are set.
        topComponent = null
        centerComponent = null
        bottomComponent = null
    }

    fun setBottomComponent(bottomComponent: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        this.bottomComponent = bottomComponent
        renderAndPopulate()
        return this
    }

    fun setCenterComponent(centerComponent: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        this.centerComponent = centerComponent
        renderAndPopulate()
        return this
    }

    /**
     * Sets the [centerComponent] and clears all others.
     */
    fun setCenterComponentOnly(centerComponent: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        // The frames exist only once the view is inflated; before that populate has added nothing.
        if (hasRootView()) clearComponentAndViews()
        // The fields are reset even without a root view, because clearComponentAndViews is skipped
        // in that case.
        this.topComponent = null
        this.centerComponent = centerComponent
        this.bottomComponent = null
        renderAndPopulate()
        return this
    }

    /**
     * Unlike the center and bottom setters, this one takes a non-null component.
     */
    fun setTopComponent(topComponent: BaseComponent<*, *>): VerticalSplitContainerComponent {
        this.topComponent = topComponent
        renderAndPopulate()
        return this
    }

    /**
     * Sets the [topComponent] and clears all others.
     */
    fun setTopComponentOnly(topComponent: BaseComponent<*, *>): VerticalSplitContainerComponent {
        if (hasRootView()) clearComponentAndViews()
        this.topComponent = topComponent
        this.centerComponent = null
        this.bottomComponent = null
        renderAndPopulate()
        return this
    }

    /**
     * Only stores the value; nothing is re-laid out here, so it must be called before populating
     * for it to take effect.
     */
    override fun setHorizontalAlignment(alignment: Int): VerticalSplitContainerComponent {
        this.horizontalAlignment = alignment
        return this
    }

    override fun setVerticalAlignment(alignment: Int): VerticalSplitContainerComponent {
        this.verticalAlignment = alignment
        return this
    }

    //--------------------------------------------
    //  Private Methods
    //--------------------------------------------

    /**
     * Add the given [BaseComponent] to the given [FrameLayout]
     */
    @Suppress("LocalVariableName")
    private fun addComponentToLayout(layout: FrameLayout,
                                     component: BaseComponent<*, *>,
                                     overlay: Boolean) {
        // The child builds its view with this component's inflater and saved state, with the
        // target frame as the parent.
        val _view = component.createView(mInflater, layout, mSavedInstanceState)
        _view.run {
            // Removes view from any previous parent
            parent?.apply {
                (this as ViewGroup).removeView(_view)
            }

        }
        layout.run {
            // The child fills the frame's width, wraps its height, and is placed by the bitwise OR
            // of the vertical and horizontal gravity mapped from the alignment fields.
            addView(
                _view, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    VerticalAlignmentStyle.mapStyleToGravity(verticalAlignment) or HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
                )
            )
            // The padding goes on the frame, not on the child view.
            alterAllPadding(model.internalPadding)
            // With overlay off, the foreground is set to null, which also removes dimming left
            // from an earlier populate.
            foreground = iff(overlay, ColorDrawable(model.overlayColor.get(this@VerticalSplitContainerComponent)), null)
        }
        // The child is rendered and populated only after its view is attached to the frame.
        component.renderAndPopulate()
    }
}
