/*
 * Draws a tooltip bubble whose text and colors come from TooltipModel, centered on the model's
 * xPosition. adjustTooltipToXPosition first pulls that x left so the bubble's right half stays
 * inside the parent's padded right edge. onRenderLayout then turns the x into a left margin
 * measured from the parent's content start. Both steps read the tip text's measured width, so
 * their results are only meaningful once that text has been measured.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.setMargins
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper
import kotlin.math.ceil

class TooltipComponent(
    model: TooltipModel
) : BaseComponent<TooltipComponent, TooltipModel>(model) {
    //region View Binding
    val b by AutoComponentViewBinding(this) { ComponentTooltipBinding.bind(rootView) }
    //endregion

    fun adjustTooltipToXPosition(xPosition: Int) {
        if (!isLayoutInitialized()) return
        // With no parent there is no right edge to check against, so the stored position is left
        // unchanged.
        if (!b.root.parent.isNotNull()) return

        val parent = b.root.parent as ViewGroup
        val right = ViewHelper.getRightWithMargin(parent) - parent.paddingRight

        val textHalf = ceil(b.tipText.measuredWidth / 2.0).toInt()
        // Only the right side is limited. For example, with x 300, textHalf 60 and right 330, the
        // overflow is 30, so x becomes 270 and x + textHalf equals right.
        if (xPosition + textHalf > right) {
            model.setXPosition(xPosition - (xPosition + textHalf - right))
        } else {
            model.setXPosition(xPosition)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_tooltip
    }

    override fun onInitializeLayout(view: View) {
        //Do nothing
    }

    override fun onPopulateView() {
        if (model.hasTipText()) {
            b.tipText.setText(model.tipText)
        }
    }

    override fun onRenderLayout() {
        b.tipText.setTextColor(model.textColor)

        // The background must be a LayerDrawable. The arrow layer and the box layer are both
        // painted with the same boxColor.
        val background = b.tipText.background as LayerDrawable
        val boxColor = model.boxColor.get(this)
        ColorPainter.paintColor(background.findDrawableByLayerId(R.id.tip_arrow), boxColor)
        ColorPainter.paintColor(background.findDrawableByLayerId(R.id.tip_box), boxColor)

        val parent = b.root.parent as? ViewGroup
        val parentLeft = parent?.let {
            ViewHelper.getLeftWithMargin(it) + it.paddingLeft
        } ?: 0
        // For example, x 270, width 120 and a content start of 16 give a margin of 194. A missing
        // parent counts as a left edge of 0. Half the width uses integer division here, while the
        // clamp above rounds up.
        val margin = model.xPosition - b.tipText.measuredWidth / 2 - parentLeft

        b.tipText.setMargins(margin)
    }
}
