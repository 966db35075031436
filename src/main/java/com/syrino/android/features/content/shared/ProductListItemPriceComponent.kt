/*
 * Shows up to two plan prices side by side from a ProductListItemPriceModel. Layout setup paints
 * both price views once with a 2dp grey_5 outline stroke. Each populate pass then sets the divider
 * line, sets the prices as HTML text and shows the "or" label between them.
 */
package com.syrino.android.features.content.shared

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

@StabilityInferred(parameters = 0)
class ProductListItemPriceComponent(
    model: ProductListItemPriceModel
) : BaseComponent<ProductListItemPriceComponent, ProductListItemPriceModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentProductListItemPriceBinding.bind(getRootView()) }

    override fun onInitializeLayout(view: View) {
        binding.apply {
            ColorPainter.paintBackgroundStroke(leftPrice, R.dimen.pixel_2dp, R.color.grey_5)
            ColorPainter.paintBackgroundStroke(rightPrice, R.dimen.pixel_2dp, R.color.grey_5)
        }
    }

    override fun onPopulateView() {
        with(binding) {
            line.visible(model.getShowLineDivider())
            // Visibility and text are set together, so a blank price is hidden instead of
            // appearing as an empty outlined box.
            leftPrice.toggleVisibilityWithAction(
                visible = model.hasLeftPrice(),
                visibleAction = { setTextAsHtml(getModel().getLeftPrice()) }
            )
            // The "or" label depends only on the right price, so a lone left price shows with no
            // separator.
            orTextview.visible(model.hasRightPrice())
            rightPrice.toggleVisibilityWithAction(
                visible = model.hasRightPrice(),
                visibleAction = { setTextAsHtml(getModel().getRightPrice()) }
            )
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item_price

    override fun onRenderLayout() {}
}
