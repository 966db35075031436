/*
 * Hosts child components in a boxed container whose header collapses and expands it. Clicking the
 * header or the summary flips model.isExpanded and calls renderAndPopulate. onRenderLayout then
 * picks the background, stroke and text colors from contrastStyle and the expanded state, and
 * onPopulateView rebuilds the header. Background color, stroke and corner radius are kept as
 * fields and combined into one drawable by applyBackgroundModifiers. Subclasses that override the
 * @CallSuper hooks must call through to keep the child container and click wiring.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.CallSuper
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke
import com.syrino.android.data.models.isNotEmpty
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.paintStroke
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.BackgroundModifierComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

open class CollapsibleContainerComponent<C : BaseComponent<*, *>, M : CollapsibleContainerModel<*>>(
    model: M
) : ChildrenHostComponent<C, M>(model), BackgroundModifierComponent {
    override var backgroundColor = MNColor.EMPTY
    override var stroke: Stroke? = Stroke.empty()
    /**
     * Defaults to a 4dp radius; if it is set to null, applyBackgroundModifiers falls back to a
     * plain GradientDrawable.
     */
    override var cornerRadius: CornerRadius? = CornerRadius.singleRes(R.dimen.pixel_4dp)

    override fun getLayoutResource(): Int = R.layout.component_collapsible_container

    /**
     * Resolved on first access, so it must not be read before rootView is set.
     */
    val b by lazy { ComponentCollapsibleContainerBinding.bind(rootView) }

    override fun applyBackgroundModifiers() {
        val drawable: Drawable = cornerRadius?.buildShapeDrawable(this) ?: GradientDrawable()
        // Color and stroke are each painted only when set; an empty color leaves the shape's fill
        // as built.
        if (backgroundColor.isNotEmpty()) {
            drawable.paintColor(viewContext, backgroundColor)
        }
        if (stroke.isNotEmpty()) {
            drawable.paintStroke(viewContext, stroke!!)
        }
        rootView.background = drawable
    }

    @CallSuper
    override fun onInitializeLayout(view: View) {
        // Children go into expandedContainer, and both the header and the summary act as the
        // toggle.
        attachChildContainer(b.expandedContainer)
        b.containerHeader.setOnClickListenerNoDebounce { toggleExpansion() }
        b.containerSummary.setOnClickListenerNoDebounce { toggleExpansion() }
    }

    @CallSuper
    public override fun onPopulateView() {

        /**  The contract here is that if a preExpansionListener is specified, this class will call
         *  the preExpansionListener right before running the switching action to expand/collapse
         *  the component, including animation, if specified.
         */
        val switchingAction = Runnable { reRenderHeader() }
        // The listener runs only when an expand/collapse animation is pending and a listener
        // exists; both paths then run the same header rebuild.
        if (model.pendingExpandCollapseAnimation && model.hasPreExpansionListener()) {
            model.preExpansionListener?.run()

            switchingAction.run()
        } else {
            switchingAction.run()
        }
    }

    @CallSuper
    override fun onRenderLayout() {
        val headerTextColorRes: Int
        val summaryTextColorRes: Int
        // Style 0 uses white when expanded and grey_8 when collapsed, with a grey_6 stroke and
        // grey_1 text. Any other value uses a translucent white fill with no stroke, white header
        // text and half-alpha white summary text.
        if (model.contrastStyle == 0) {
            backgroundColor = if (model.isExpanded) MNColor.white else MNColor.grey_8
            stroke = Stroke.createDefaultWidth(MNColor.grey_6)
            headerTextColorRes = R.color.grey_1
            summaryTextColorRes = R.color.grey_1
        } else {
            backgroundColor = MNColor.white_alpha10
            stroke = Stroke.empty()
            headerTextColorRes = R.color.white
            summaryTextColorRes = R.color.white_alpha50
        }
        // Must come after the field assignments above, because applyBackgroundModifiers reads
        // them.
        applyBackgroundModifiers()
        with(b) {
            containerHeader.setTextColorRes(headerTextColorRes)
            containerSummary.setTextColorRes(summaryTextColorRes)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun toggleExpansion(expanded: Boolean? = null): C {
        return apply {
            model.isExpanded = expanded ?: !(model.isExpanded)
            renderAndPopulate()
        } as C
    }

    @Suppress("UNCHECKED_CAST")
    fun reRenderHeader(): C = apply {
        // A custom header replaces the text header. Its view is created only the first time,
        // re-rendered on every call, and added to a container emptied first, so it is never
        // attached twice.
        if (model.hasCustomHeaderComponent()) {
            val headerContainer = b.containerHeaderCustom
            headerContainer.removeAllViews()

            val component = model.customHeaderComponent!!

            if(!component.isLayoutInitialized) {
                component.createView(inflater)
            }
            component.renderAndPopulate()
            headerContainer.addView(component.rootView)

            headerContainer.visible()
            b.containerHeader.gone()
        } else {
            b.containerHeaderCustom.gone()
            b.containerHeader.run {
                setText(model.headerText)
                visible()
            }

            // The error indicator is updated only in the text-header branch; the custom-header
            // branch leaves its visibility unchanged.
            b.containerHeaderError.visible(model.hasHeaderError)
        }

        // The summary text is assigned only when the model has a content summary to show.
        b.containerSummary.toggleVisibilityWithAction(model.hasContentSummary()) {
            text = model.contentSummary
        }
    } as C

    companion object
}
